/*
 * A state action that, when applied, passes its stored OffRouteState to the guidance state's
 * onOffRouteState handler.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

public final class SetOffRouteAction implements LibraStateManager.StateAction {
    public final OffRouteState offRoute;

    public SetOffRouteAction(OffRouteState info) {
        offRoute = info;
    }

    @Override
    public void apply(final RouteGuidanceState controller) {
        controller.onOffRouteState(offRoute);
    }
}
