/*
 * Declares the views and the bindable model of the home-guidance card binding, and leaves it to a
 * subclass to move the model onto the views. The subclass passes the two buttons and two texts
 * from its layout into the constructor. Callers then hand a MyPageGoHomeInductionUiModel to
 * setItem, which the subclass stores in state before rebinding from it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.mypage.home.MyPageGoHomeInductionUiModel;

import com.google.android.material.button.MaterialButton;

/**
 * マイページの帰宅誘導カードのデータバインディング
 */
public abstract class ActionButtonsBinding extends ViewDataBinding {

    /**
     * 既定値
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * プライマリボタン
     */
    @NonNull
    public final MaterialButton primaryButton;

    /**
     * ラベルテキストビュー
     */
    @NonNull
    public final TextView labelView;

    /**
     * セカンダリーボタン
     */
    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * 説明テキストビュー
     */
    @NonNull
    public final TextView footerView;

    /**
     * 表示する誘導カードのデータ
     */
    @Bindable
    public MyPageGoHomeInductionUiModel state;

    /**
     * インスタンス化
     */
    public ActionButtonsBinding(Object localFieldDataBindingComponent, View root, MaterialButton primaryButton, TextView labelView, MaterialButton secondaryButton, TextView footerView) {
        // The third argument is the local-field count. Zero means the binding watches no
        // observable fields, so nothing inside the model starts a rebind by itself.
        super(localFieldDataBindingComponent, root, 0);
        this.primaryButton = primaryButton;
        this.labelView = labelView;
        this.secondaryButton = secondaryButton;
        this.footerView = footerView;
    }

    /**
     * 表示する誘導カードのデータを設定する
     *
     * @param value 誘導カードのデータ
     */
    public abstract void setItem(@Nullable MyPageGoHomeInductionUiModel value);

}
