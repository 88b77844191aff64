/*
 * Contract for a navigation session: suspend calls load or refresh the route as an ApiResult of
 * PositioningLocation, while state comes as a StateFlow.
 */
package app.navigation.session;

import app.activity.ApiResult;
import app.map3.PositioningLocation;
import kotlinx.coroutines.flow.StateFlow;
import kotlin.coroutines.Continuation;

public interface NavigationSession {
    Object loadRoute(Continuation<? super ApiResult<PositioningLocation>> continuation);

    Object refreshRoute(Continuation<? super ApiResult<PositioningLocation>> continuation);

    StateFlow getStateFlow();

    void setActive(boolean active);

    void setRoute(PositioningLocation route);

    void start();

    void stop();
}
