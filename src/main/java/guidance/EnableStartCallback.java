/*
 * Driver callback whose onDriverReady is empty; EnableStep.execute posts it once the location
 * session has been switched on.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

/**
 * EnableStartコールバック。
 *
 */
public final class EnableStartCallback implements LibraContext.DriverCallback {
    @Override
    public void onDriverReady(@NonNull NotificationDriver driver) {
        // 通知する内容はない。
    }
}
