package app.poi.usecase;

import app.activity.Placeholder;
import app.poi.detail.PoiUpdatedFilter;
import app.usecase.web.UriRequestFilterFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A Flow that, when collected, wraps the downstream collector in one of three collector types and
 * collects the upstream into it. The mode fixed at construction chooses the wrapper: 0 and 1 take
 * the stored object as a Placeholder, and every other mode takes it as a String. Each branch
 * returns Unit once collection finishes, or the suspension marker while it is suspended.
 */
public final class MappedFlowCollector implements Flow {
    // selects which collector wraps the downstream collector
    public final int mode;
    /**
     * Its type must match the mode, since the cast happens only on collect; a wrong type throws
     * ClassCastException then, not at construction.
     */
    public final Object transform;
    public final Flow upstream;

    public MappedFlowCollector(Flow upstream, Object transform, int i) {
        this.mode = i;
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                LocationPoiResultFilter locationPoiResultFilter = new LocationPoiResultFilter(flowCollector, (Placeholder) this.transform);
                Object objCollect = this.upstream.collect(locationPoiResultFilter, continuation);
                // Replacing a finished result with Unit keeps the Flow contract, while
                // COROUTINE_SUSPENDED must pass through so the coroutine suspends.
                if (objCollect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect = Unit.INSTANCE;
                }
                return objCollect;
            case 1:
                UriRequestFilterFlow uriRequestFilterFlow = new UriRequestFilterFlow(flowCollector, (Placeholder) this.transform);
                Object objCollect2 = this.upstream.collect(uriRequestFilterFlow, continuation);
                if (objCollect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect2 = Unit.INSTANCE;
                }
                return objCollect2;
            // Modes 2 and above, and negative modes, all use this branch.
            default:
                PoiUpdatedFilter poiUpdatedFilter = new PoiUpdatedFilter(flowCollector, (String) this.transform);
                Object objCollect3 = this.upstream.collect(poiUpdatedFilter, continuation);
                if (objCollect3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect3 = Unit.INSTANCE;
                }
                return objCollect3;
        }
    }
}
