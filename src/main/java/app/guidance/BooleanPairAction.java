/*
 * Holds two booleans captured at construction and replays them, first then second, into
 * RouteGuidanceState.onStatusChanged whenever the state manager applies this action.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

public final class BooleanPairAction implements LibraStateManager.StateAction {

    public final boolean firstFlag;
    public final boolean secondFlag;

    public BooleanPairAction(final boolean first, final boolean second) {
        this.firstFlag = first;
        this.secondFlag = second;
    }

    @Override
    public final void apply(final RouteGuidanceState state) {
        state.onStatusChanged(this.firstFlag, this.secondFlag);
    }
}
