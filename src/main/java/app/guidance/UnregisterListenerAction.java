/*
 * A state action that, when applied, passes its stored RouteGuidanceTask to the guidance state's
 * onFollowRoadStart handler.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;
import route.guidance.RouteGuidanceTask;

public final class UnregisterListenerAction implements LibraStateManager.StateAction {
    public final RouteGuidanceTask task;

    public UnregisterListenerAction(RouteGuidanceTask unit) {
        task = unit;
    }

    @Override
    public void apply(final RouteGuidanceState controller) {
        controller.onFollowRoadStart(task);
    }
}
