/*
 * A state action that, when applied, passes its stored RouteGuidanceTask to the guidance state's
 * onGuidanceRouteSet handler.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;
import route.guidance.RouteGuidanceTask;

public final class RegisterListenerAction implements LibraStateManager.StateAction {
    public final RouteGuidanceTask task;

    public RegisterListenerAction(RouteGuidanceTask listener) {
        task = listener;
    }

    @Override
    public void apply(final RouteGuidanceState controller) {
        controller.onGuidanceRouteSet(task);
    }
}
