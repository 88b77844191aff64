/*
 * A state action that, when applied, forwards its two stored ints in order to the guidance state's
 * onGuidancePause handler.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

public final class IntPairAction implements LibraStateManager.StateAction {
    public final int k1;
    public final int k2;

    public IntPairAction(int x, int y) {
        this.k1 = x;
        this.k2 = y;
    }

    @Override
    public void apply(final RouteGuidanceState controller) {
        controller.onGuidancePause(k1, k2);
    }
}
