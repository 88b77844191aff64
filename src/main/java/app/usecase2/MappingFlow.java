/*
 * Flow that collects its source through a collector holding a transform object, with the collector
 * chosen by kind. It returns the suspension marker when the source suspends and Unit otherwise.
 */
package app.usecase2;

import app.activity.Placeholder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.navigation.sharedflow.TabFilterCollector;
import app.navigation.NavTab;

public final class MappingFlow implements Flow
{

    /**
     * 0 selects InsertResultFilter; any other value, not only 1, selects TabFilterCollector.
     */
    public final int kind;
    public final Flow source;
    /**
     * Untyped: it must be a Placeholder for kind 0 and a NavTab otherwise. This is checked only
     * when collect casts it.
     */
    public final Object transform;

    public MappingFlow(Flow source, Object transform, int kind)
    {
        this.kind = kind;
        this.source = source;
        this.transform = transform;
    }

    // The kind chooses which collector wraps the downstream collector.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation)
    {
        switch (kind)
        {
            case 0:
            {
                InsertResultFilter filter = new InsertResultFilter(collector, (Placeholder) transform);
                Object result = source.collect(filter, continuation);
                // Any value other than the suspension marker is replaced by Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default:
            {
                TabFilterCollector filter = new TabFilterCollector(collector, (NavTab) transform);
                Object result = source.collect(filter, continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
