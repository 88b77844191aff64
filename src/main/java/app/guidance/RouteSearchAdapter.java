/*
 * State action that, when applied, delivers the SubRouteParam given at construction to the
 * guidance state's onSearchResult.
 */
package app.guidance;

import navigation.guidance.state.RouteGuidanceState;

public final class RouteSearchAdapter implements LibraStateManager.StateAction
{
    /**
     * Held as given; the same object reaches every state this action is applied to.
     */
    public final com.sysazo.components.routesearch.search.SubRouteParam searchService;
    
    public RouteSearchAdapter(final com.sysazo.components.routesearch.search.SubRouteParam searchService) {
        this.searchService = searchService;
    }
    
    @Override
    public final void apply(final RouteGuidanceState routeGuidanceState) {
        routeGuidanceState.onSearchResult(this.searchService);
    }
}
