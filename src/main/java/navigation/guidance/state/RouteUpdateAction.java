/*
 * Forwards one MediaGuideBase, fixed at construction, to the notification driver's
 * onNavigationEvent when the context calls onDriverReady; each instance delivers that same object
 * each time it runs.
 */
package navigation.guidance.state;

import androidx.annotation.NonNull;

import com.sysazo.libra.core.LibraContext;

import app.guidance.NotificationDriver;
import media.MediaGuideBase;

public final class RouteUpdateAction implements LibraContext.DriverCallback {

    public final MediaGuideBase route;

    public RouteUpdateAction(MediaGuideBase route) {
        this.route = route;
    }

    @Override
    public final void onDriverReady(@NonNull NotificationDriver driver) {
        driver.onNavigationEvent(route);
    }
}
