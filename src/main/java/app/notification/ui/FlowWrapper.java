/*
 * Wraps an upstream Flow and, on each collect, inserts one adapter collector between the upstream
 * and the downstream collector. The variant set at construction picks the adapter: 0 gives
 * FilteringCollector, 1 gives GuidePointClickEmitter, and anything else gives MapFlowCollector.
 * The upstream drives collection and the adapter decides what reaches the downstream collector. A
 * fresh adapter is built for every collect call, so separate collections share no collector state.
 */
package app.notification.ui;

import app.flow5.GuidePointClickEmitter;
import app.mapui.coroutine.FilteringCollector;
import app.route6.MapFlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowWrapper implements Flow {

    public final Flow upstream;
    /**
     * Only 0 and 1 have their own branch. Every other value, including negatives, takes the
     * MapFlowCollector path.
     */
    public final int variant;

    public FlowWrapper(Flow flow, int i) {
        this.variant = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (variant) {
            case 0:
                FilteringCollector filteringCollector = new FilteringCollector<>(flowCollector);
                Object collect = this.upstream.collect(filteringCollector, continuation);
                // COROUTINE_SUSPENDED must be returned as is so the caller's coroutine really
                // suspends. Any other result means the upstream finished without suspending, so
                // Unit reports completion.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            case 1:
                GuidePointClickEmitter guidePointClickEmitter = new GuidePointClickEmitter(flowCollector);
                Object collect2 = this.upstream.collect(guidePointClickEmitter, continuation);
                return collect2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect2 : Unit.INSTANCE;
            default:
                MapFlowCollector mapFlowCollector = new MapFlowCollector<>(flowCollector);
                Object collect3 = this.upstream.collect(mapFlowCollector, continuation);
                return collect3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect3 : Unit.INSTANCE;
        }
    }
}
