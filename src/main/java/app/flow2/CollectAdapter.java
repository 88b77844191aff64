/*
 * Wraps a source flow so that collecting it first wraps the downstream collector in an adapter
 * chosen by mode, built from the stored transform, and then collects the source into that adapter.
 */
package app.flow2;

import app.activity.Placeholder;
import app.poi.usecase.PoiResultFilter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CollectAdapter implements Flow {

    // 0 for EventFilterCollector, any other value for PoiResultFilter
    public final int mode;

    public final Flow source;
    /**
     * Cast to the type the mode needs only when collect runs, so a mismatched value fails with
     * ClassCastException then rather than at construction.
     */
    public final Object transform;

    public CollectAdapter(Flow source, Object transform, int mode) {
        this.mode = mode;
        this.source = source;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        switch (mode) {
            case 0:
                Object adapted = new EventFilterCollector(collector, (NaviMileageUseCase) transform);
                Object result = source.collect((FlowCollector) adapted, continuation);
                // A suspended source passes the suspension marker up, and any other completion is
                // reported as Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                Object adaptedFilter = new PoiResultFilter(collector, (Placeholder) transform);
                Object resultFilter = source.collect((FlowCollector) adaptedFilter, continuation);
                return resultFilter == CoroutineSingletons.COROUTINE_SUSPENDED ? resultFilter : Unit.INSTANCE;
        }
    }
}
