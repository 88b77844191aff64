package app.route.actions;

import com.lanretix.naviwalkplus.route.searchcondition.RouteSearchConditionFragment;

/**
 * Hilt entry point for RouteSearchConditionFragmentBase injection.
 */
public interface RouteSearchConditionInjector {
    void inject(RouteSearchConditionFragment fragment);
}
