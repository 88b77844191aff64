/*
 * Driver callback whose onDriverReady is empty; every PauseStep.prepare call posts it.
 */
package guidance;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

public final class PauseCallback implements LibraContext.DriverCallback {
    @Override
    public void onDriverReady(@NonNull NotificationDriver driver) {
        // 通知する内容はない。
    }

}
