/*
 * Driver callback whose onDriverReady is empty; DisableStep.prepare posts it whether or not
 * execute then disables anything.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

/**
 * DisableStopCallback。<br>
 * 何もしないコールバック。
 *
 */
public final class DisableStopCallback implements LibraContext.DriverCallback {
    @Override
    public void onDriverReady(@NonNull NotificationDriver driver) {
        // 通知する内容はない。
    }
}
