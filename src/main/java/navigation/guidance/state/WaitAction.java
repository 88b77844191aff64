/*
 * Stateless DriverCallback whose onDriverReady body is empty, so the notification driver it is
 * given is left alone.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;

public final class WaitAction implements LibraContext.DriverCallback {

    @Override
    public final void onDriverReady(@NonNull NotificationDriver driver) {
        // Nothing.
    }
}
