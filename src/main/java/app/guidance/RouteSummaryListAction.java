/*
 * A state action that keeps the summary list given at construction as the same reference and
 * passes that list to onGuidanceInfo when applied.
 */
package app.guidance;

import java.util.ArrayList;

import navigation.guidance.state.RouteGuidanceState;

public final class RouteSummaryListAction implements LibraStateManager.StateAction {

    public final ArrayList summaries;

    public RouteSummaryListAction(final ArrayList summaries) {
        this.summaries = summaries;
    }

    @Override
    public final void apply(final RouteGuidanceState state) {
        state.onGuidanceInfo(this.summaries);
    }
}
