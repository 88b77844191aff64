package app.route.data;

import app.searchcondition.GoHomeRouteSearchCondition;

import kotlin.Unit;

/**
 * Writes its settings into a go-home search condition; isAvailable reports whether the source can
 * be used.
 */
public interface RouteSettingsSource {
    Unit apply(GoHomeRouteSearchCondition searchCondition);

    Boolean isAvailable();
}
