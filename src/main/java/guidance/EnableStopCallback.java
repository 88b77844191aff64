/*
 * Driver callback whose onDriverReady is empty; EnableStep.prepare posts it whatever execute then
 * does.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

/**
 * EnableStopCallback。<br>
 * 何もしないコールバック。
 *
 */
public final class EnableStopCallback implements LibraContext.DriverCallback {
    @Override
    public void onDriverReady(@NonNull NotificationDriver driver) {
        // 通知する内容はない。
    }
}
