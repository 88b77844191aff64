/*
 * A Flow that picks its collection path by value: 0 collects upstream through a SaveImageFilter
 * wrapping the downstream collector and the transform, and any other value delegates to a
 * BusStopResultFilter over upstream and the transform.
 */
package app.usecase;

import app.activity.Placeholder;

import app.poi.usecase.BusStopResultFilter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects the upstream flow through a collector that wraps the given transform.
 * {@code value} selects which collector is used.
 */
public final class FlowMapper implements Flow {

    public final Flow upstream;
    public final Placeholder transform;
    public final int value;

    @Override
    public final Object collect(FlowCollector collector,
                                Continuation continuation) {
        switch (value) {
            case 0:
                Object collect = upstream.collect(
                        new SaveImageFilter<>(collector, transform),
                        continuation
                );
                // A suspension marker is passed up unchanged; any other completed result is
                // reported as Unit.
                return collect == CoroutineSingletons.COROUTINE_SUSPENDED ? collect : Unit.INSTANCE;
            default:
                // Every value other than 0, negatives included, takes this path.
                Object collect1 = new BusStopResultFilter(upstream, transform).collect(collector, continuation);
                return collect1 == CoroutineSingletons.COROUTINE_SUSPENDED ? collect1 : Unit.INSTANCE;
        }
    }

    public FlowMapper(Flow flow2, Placeholder function2, int i) {
        this.value = i;
        this.upstream = flow2;
        this.transform = function2;
    }
}
