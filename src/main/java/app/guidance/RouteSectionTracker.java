/*
 * Section task that reports route guidance events to a LibraServiceBase. A RouteGuidanceTask
 * passed to processRoute is posted as a RerouteStep, and progress is dispatched as a state action
 * that calls onRouteReselected. Both carry the section context given at construction.
 */
package app.guidance;

import androidx.annotation.NonNull;

import com.sysazo.components.routesearch.search.NTRouteSection;

import app.error.InvalidStateException;
import navigation.guidance.state.RouteGuidanceState;
import guidance.RerouteStep;
import tasks.BaseTask;
import route.guidance.RouteGuidanceTask;
import route.guidance.SectionTask;

public final class RouteSectionTracker extends SectionTask
{
    public final LibraServiceBase dispatcher;
    public final RouteSectionContext sectionContext;
    
    public RouteSectionTracker(final LibraServiceBase dispatcher, final NTRouteSection ntRouteSection, final RouteSectionContext sectionContext) {
        super(ntRouteSection);
        this.dispatcher = dispatcher;
        this.sectionContext = sectionContext;
    }
    
    @Override
    public final BaseTask.Priority priority() {
        return BaseTask.Priority.HIGH;
    }
    
    @Override
    public final void processRoute(@NonNull final RouteGuidanceTask routeGuidanceTask) {
        final LibraServiceBase dispatcher = this.dispatcher;
        try {
            dispatcher.post(new RerouteStep(this.sectionContext, routeGuidanceTask));
        }
        catch (InvalidStateException ex) {
            routeGuidanceTask.destroy();
        }
    }
    
    @Override
    public final void reportProgress(@NonNull final NTRouteSection ntRouteSection, final int progress) {
        final LibraServiceBase dispatcher = this.dispatcher;
        // The action captures the progress value and the section context, and it runs only when
        // the service dispatches it.
        final LibraStateManager.StateAction stateAction = new LibraStateManager.StateAction() {
            @Override
            public final void apply(final RouteGuidanceState routeGuidanceState) {
                routeGuidanceState.onRouteReselected(RouteSectionTracker.this.sectionContext, progress);
            }
        };
        LibraServiceBase.dispatch(dispatcher, stateAction);
    }
    
    @Override
    public final void cancelSection(@NonNull final NTRouteSection ntRouteSection) {
    }
}
