/*
 * Guidance step that switches the positioning session off, allowed in every state. prepare always
 * posts DisableStopCallback. execute clears ready, stops updates and posts DisableStartCallback.
 * If ready was already false, it returns false and changes nothing.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.LocationSessionBase;

import navigation.guidance.state.LibraState;

/**
 * DisableStep。<br>
 * 位置取得セッションを無効化するためのステップ。すでに無効な場合は何もしない。
 *
 */
public final class DisableStep implements GuidanceStep {

    @Override
    public boolean supports(@NonNull LibraState state) {
        // どのステートでも実行できる。
        return true;
    }

    @Override
    public void prepare(@NonNull LibraContext context) {
        // コールバックをドライバへ送信する。
        context.postDriverCallback(new DisableStopCallback());
    }

    @Override
    public boolean execute(@NonNull LibraContext context) {
        LocationSessionBase routeState = context.getPositioningHandler();
        if (!routeState.ready) {
            // すでに無効な場合は、ここで早期リターンする。
            return false;
        }
        // ready is cleared before updates stop, so a repeated execute takes the early return
        // above.
        routeState.ready = false;
        routeState.stopUpdates();
        // コールバックを送信。
        context.postDriverCallback(new DisableStartCallback());
        return true;
    }
}
