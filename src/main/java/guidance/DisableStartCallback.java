/*
 * Driver callback whose onDriverReady is empty; DisableStep.execute posts it after switching the
 * location session off.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

/**
 * DisableStartコールバック。
 *
 */
public final class DisableStartCallback implements LibraContext.DriverCallback {
    @Override
    public void onDriverReady(@NonNull NotificationDriver driver) {
        // 通知する内容はない。
    }
}
