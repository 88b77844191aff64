/*
 * Driver callback whose onDriverReady leaves the driver untouched; GuideState.onSuddenRain posts
 * one whenever sudden-rain information arrives.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

public final class ArmAction implements LibraContext.DriverCallback {

    @Override
    public final void onDriverReady(@NonNull NotificationDriver driver) {
        // Nothing.
    }
}
