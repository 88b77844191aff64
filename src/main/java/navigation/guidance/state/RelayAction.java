/*
 * Empty driver callback; GuideState.onWeatherAlert posts a new instance for each weather alert,
 * and the driver receives no call.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

public final class RelayAction implements LibraContext.DriverCallback {

    @Override
    public final void onDriverReady(@NonNull NotificationDriver driver) {
        // Nothing.
    }
}
