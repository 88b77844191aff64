/*
 * A state action that calls onStop on whichever guidance state it is applied to.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

public final class StopAction implements LibraStateManager.StateAction {
    @Override
    public void apply(final RouteGuidanceState controller) {
        controller.onStop();
    }
}
