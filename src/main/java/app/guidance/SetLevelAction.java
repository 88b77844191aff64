/*
 * A state action that calls the guidance state's onGuidanceStart with the int it was constructed
 * with.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

public final class SetLevelAction implements LibraStateManager.StateAction {
    public final int level;

    public SetLevelAction(int timeLevel) {
        level = timeLevel;
    }

    @Override
    public void apply(final RouteGuidanceState controller) {
        controller.onGuidanceStart(level);
    }
}
