/*
 * Empty driver callback posted by GuideState.onWeatherForecast for each forecast; the driver it
 * receives gets no call.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

public final class SuspendAction implements LibraContext.DriverCallback {

    @Override
    public final void onDriverReady(@NonNull NotificationDriver driver) {
        // Nothing.
    }
}
