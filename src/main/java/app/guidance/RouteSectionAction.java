/*
 * A state action holding one route section, fixed at construction, which it hands to
 * RouteGuidanceState.onSectionChanged each time it is applied.
 */
package app.guidance;

import com.sysazo.components.routesearch.search.NTRouteSection;

import navigation.guidance.state.RouteGuidanceState;

public final class RouteSectionAction implements LibraStateManager.StateAction {

    public final NTRouteSection section;

    public RouteSectionAction(final NTRouteSection section) {
        this.section = section;
    }

    @Override
    public final void apply(final RouteGuidanceState state) {
        state.onSectionChanged(this.section);
    }
}
