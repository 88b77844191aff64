/*
 * Guidance step that switches the positioning session on, allowed in every state. prepare always
 * posts EnableStopCallback. execute returns false if ready is already true. Otherwise it stops
 * updates, moves any pending starterSettings into defaultSettings, sets ready, applies
 * defaultSettings and posts EnableStartCallback.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.LocationSessionBase;

import navigation.guidance.state.LibraState;

import settings.MapSetting;

/**
 * EnableStep。<br>
 * 位置取得セッションを有効化するためのステップ。すでに有効な場合は何もしない。
 *
 */
public final class EnableStep implements GuidanceStep {

    @Override
    public boolean supports(@NonNull LibraState state) {
        // どのステートでも実行できる。
        return true;
    }

    @Override
    public void prepare(@NonNull LibraContext context) {
        // コールバックをドライバへ送信する。
        context.postDriverCallback(new EnableStopCallback());
    }

    @Override
    public boolean execute(@NonNull LibraContext context) {
        LocationSessionBase routeState = context.getPositioningHandler();
        if (routeState.ready) {
            // すでに有効な場合は、ここで早期リターンする。
            return false;
        }
        routeState.stopUpdates();
        // 保留中の設定があれば、それを現在の設定にする。
        MapSetting pendingSettings = routeState.starterSettings;
        // Pending settings are used only once: starterSettings is nulled after it is moved, so the
        // next enable reuses the current defaults.
        if (pendingSettings != null) {
            routeState.defaultSettings = pendingSettings;
            routeState.starterSettings = null;
        }
        // ready is set before applyStarterSettings is called.
        routeState.ready = true;
        // Receives the pending settings when some were waiting; otherwise it receives the previous
        // defaults unchanged.
        routeState.applyStarterSettings(routeState.defaultSettings);
        // コールバックを送信。
        context.postDriverCallback(new EnableStartCallback());
        return true;
    }
}
