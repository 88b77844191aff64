/*
 * Keeps the suspended state of RouteSummaryViewModel.applyRoutePois between resumptions. The
 * fields hold the time condition, search condition, POI and view model across suspension points,
 * and resumeState records where execution continues. invokeSuspend stores the resume value, marks
 * the state, and re-enters applyRoutePois, passing this object and null for the other arguments.
 */
package app.routesummary;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi;
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel;

@DebugMetadata(
  c = "com.lanretix.naviwalkplus.route.routesummary.RouteSummaryViewModel",
  f = "RouteSummaryViewModel.kt",
  l = {459, 473, 474, 475},
  m = "applyRouteSearchRequest"
)
public final class ApplyRouteSearchRequestContinuation extends ContinuationImpl {
    public Object timeCondition;
    public Object searchCondition;
    public RouteSearchRequestPoi poi;
    public Object continuation;
    public int resumeState;
    public final RouteSummaryViewModel outerViewModel;
    public RouteSummaryViewModel viewModelRef;

    public ApplyRouteSearchRequestContinuation(RouteSummaryViewModel routeSummaryViewModel, Continuation<? super ApplyRouteSearchRequestContinuation> continue2) {
        super((Continuation) continue2);
        this.outerViewModel = routeSummaryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        // The resume value is kept on this object for applyRoutePois to read once it re-enters.
        this.continuation = o;
        // Flags the state machine as resumed.
        this.resumeState |= Integer.MIN_VALUE;
        return RouteSummaryViewModel.applyRoutePois(this.outerViewModel, null, null, null, this);
    }
}
