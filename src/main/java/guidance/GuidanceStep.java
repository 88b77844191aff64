package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import navigation.guidance.state.LibraState;

/**
 * ナビゲーションステップ。
 *
 */
public interface GuidanceStep {

    /**
     * 実行可能か (対応ステートか) 調べる。
     * @param state ステート
     * @return 可能な場合trueを返す
     */
    boolean supports(@NonNull LibraState state);

    /**
     * 結果をドライバへ通知する。
     * @param context LibraContext
     */
    void prepare(@NonNull LibraContext context);

    /**
     * ナビゲーションステップを実行する。
     * @param context LibraContext
     * @return ステップの実行に成功した場合true
     */
    boolean execute(@NonNull LibraContext context);

}
