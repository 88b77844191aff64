package app.state;

import analytics.model.AnalyticsScreen;

import androidx.annotation.RestrictTo;

/**
 * Host contract exposing the guard and an abstract controller.
 * Subclasses define createController() to produce their specific controller.
 */
public interface StateHost {
    AcquireFlag getGuard();
    /**
     * The screen to report for this host: the one createController() gives, on the first call
     * only; null on later calls.
     */
    default AnalyticsScreen getController() {
        return StateAcquirer.acquire(this);
    }

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    AnalyticsScreen createController();

    /**
     * Creates the host's controller on the first call and returns null on later calls.
     */
    final class StateAcquirer {

        /**
         * Only the first call per guard returns a controller; later calls return null. The flag is
         * set before createController runs, so it stays set even if createController throws.
         */
        public static AnalyticsScreen acquire(StateHost host) {
            AnalyticsScreen controller = null;
            if (!host.getGuard().acquired) {
                host.getGuard().acquired = true;
                // first acquisition: create the controller
                controller = host.createController();
            } else {
                // already acquired
                controller = null;
            }
            return controller;
        }
    }
}
