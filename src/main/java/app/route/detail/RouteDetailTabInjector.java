package app.route.detail;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailTabFragment;

/**
 * Injection entry point for {@code RouteDetailTabFragment}.
 */
public interface RouteDetailTabInjector {
    /**
     * Called once per fragment instance, from its base class on first attach.
     */
    void injectTabFragment(RouteDetailTabFragment fragment);
}
