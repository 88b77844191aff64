/*
 * A state action that calls the guidance state's onGuideRoad with the int it was constructed with.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

public final class SetIdAction implements LibraStateManager.StateAction {
    public final int i;

    public SetIdAction(int guidanceId) {
        this.i = guidanceId;
    }

    @Override
    public void apply(final RouteGuidanceState controller) {
        controller.onGuideRoad(i);
    }
}
