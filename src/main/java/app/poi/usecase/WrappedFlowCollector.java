package app.poi.usecase;

import app.flow5.TiltFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A Flow that, when collected, wraps the downstream collector and collects the upstream into the
 * wrapper. Mode 0 uses a LocationPoiResultMapper, and every other mode uses a TiltFlow. Neither
 * wrapper takes extra state, so the chosen mode and the upstream are all that an instance holds.
 */
public final class WrappedFlowCollector implements Flow {
    // selects which collector wraps the downstream collector
    public final int mode;
    /**
     * Collected anew on each collect call, so each downstream collector gets its own wrapper and
     * its own upstream collection.
     */
    public final Flow upstream;

    public WrappedFlowCollector(Flow upstream, int i) {
        this.mode = i;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                LocationPoiResultMapper locationPoiResultMapper = new LocationPoiResultMapper(flowCollector);
                Object objCollect = this.upstream.collect(locationPoiResultMapper, continuation);
                // A finished result becomes Unit; COROUTINE_SUSPENDED passes through so suspension
                // reaches the caller.
                if (objCollect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect = Unit.INSTANCE;
                }
                return objCollect;
            // Any mode other than 0, including negatives, takes this branch.
            default:
                TiltFlow tiltFlow = new TiltFlow(flowCollector);
                Object objCollect2 = this.upstream.collect(tiltFlow, continuation);
                if (objCollect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect2 = Unit.INSTANCE;
                }
                return objCollect2;
        }
    }
}
