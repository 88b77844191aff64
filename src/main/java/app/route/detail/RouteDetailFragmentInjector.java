package app.route.detail;

import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment;

/**
 * Injection entry point for {@code RouteDetailFragment}.
 */
public interface RouteDetailFragmentInjector {
    /**
     * Called once per fragment instance, from its base class on first attach.
     */
    void injectFragment(RouteDetailFragment fragment);
}
