/*
 * Injection hook that HiltBaseFragment calls with the RouteSummaryFragment being attached.
 */
package app.routesummary;

import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment;

public interface FragmentInjector {
    void injectFragment(RouteSummaryFragment fragment);
}
