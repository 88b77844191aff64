/*
 * Wraps an upstream Flow so that collecting it routes every upstream emission through a filtering
 * collector. That collector holds the downstream collector and the stored Placeholder. Upstream is
 * collected once per collect call, and only the suspension marker or Unit is returned.
 */
package app.diagram3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.activity.Placeholder;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Kind 0 filters upstream with SydeLiaListFilter and any other kind with
 * DiagramResultFilter; both receive the transform.
 */
public final class MappingFlow implements Flow {
    /**
     * Only 0 is special; every other value, negative ones included, takes the DiagramResultFilter
     * branch.
     */
    public final int kind;
    public final Placeholder transform;
    public final Flow upstream;

    public MappingFlow(Flow upstream, Placeholder transform, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector destination, Continuation continuation) {
        CoroutineSingletons coroutineSingletons;
        int kind = this.kind;
        Placeholder transform = this.transform;
        Flow upstream = this.upstream;
        switch (kind) {
            case 0:
                Object result = upstream.collect(new SydeLiaListFilter(destination, transform), continuation);
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The suspension marker goes back untouched so the caller suspends; any other
                // completion result becomes Unit.
                return result != coroutineSingletons ? Unit.INSTANCE : result;
            default:
                Object result2 = upstream.collect(new DiagramResultFilter(destination, transform), continuation);
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                return result2 != coroutineSingletons ? Unit.INSTANCE : result2;
        }
    }
}
