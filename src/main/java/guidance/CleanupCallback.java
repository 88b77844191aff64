/*
 * Driver callback whose onDriverReady is empty; CleanupStep.prepare posts it, so nothing is
 * reported to the driver.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

/**
 * CleanupCallback。
 */
public final class CleanupCallback implements LibraContext.DriverCallback {
    @Override
    public void onDriverReady(@NonNull NotificationDriver driver) {
        // 通知する内容はない。
    }
}
