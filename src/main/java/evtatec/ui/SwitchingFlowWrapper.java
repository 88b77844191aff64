/*
 * Wraps an upstream Flow and, on each collect, inserts an adapter collector between it and the
 * downstream collector. Mode 0 uses FilterInstanceCollector and any other mode uses
 * MapSpotPoiEmitter. Each collect builds a new adapter, so concurrent or repeated collections
 * share no collector state.
 */
package evtatec.ui;

import app.flow5.MapSpotPoiEmitter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SwitchingFlowWrapper implements Flow {

    /**
     * Only 0 has its own branch; every other value, negative or positive, selects
     * MapSpotPoiEmitter.
     */
    public final int mode;

    public final Flow upstream;

    public SwitchingFlowWrapper(Flow flow, int i) {
        this.mode = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (mode) {
            case 0:
                FilterInstanceCollector filterInstanceCollector = new FilterInstanceCollector(flowCollector);
                Object collect = this.upstream.collect(filterInstanceCollector, continuation);
                // The suspension marker is returned as is so the caller suspends; any finished
                // result is reported as Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                MapSpotPoiEmitter mapSpotPoiEmitter = new MapSpotPoiEmitter(flowCollector);
                Object collect2 = this.upstream.collect(mapSpotPoiEmitter, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
        }
    }
}
