/*
 * Supplies two RouteNavigator values, a primary and a secondary one, through its two getters.
 */
package app.navigation.route;

public interface RouteConditionSource {
    RouteNavigator getPrimaryCondition();

    RouteNavigator getSecondaryCondition();
}
