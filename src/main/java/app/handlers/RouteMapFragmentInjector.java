/*
 * Injects dependencies into a RouteMapFragment; RouteMapFragmentBase calls it on first attach.
 */
package app.handlers;

import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment;

public interface RouteMapFragmentInjector {
    void inject(RouteMapFragment routeMapFragment);
}
