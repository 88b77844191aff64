/*
 * Applies a go-home search condition through a suspend call and reports availability as a nullable
 * Boolean.
 */
package app.route.data;

import app.searchcondition.GoHomeRouteSearchCondition;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RouteSettingsSource {
    Object apply(GoHomeRouteSearchCondition searchCondition, Continuation<? super Unit> continuation);

    Boolean isAvailable();
}
