/*
 * Adapts an upstream Flow by collecting it into a filtering collector that wraps the downstream
 * collector and the stored argument. The stored kind picks the collector class, and the argument
 * must have the type that collector expects. Each collect call runs upstream once and passes
 * through its suspension marker, returning Unit otherwise.
 */
package app.diagram3;

import app.activity.Placeholder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.navigation.sharedflow.ObserveBottomTabSelectedFilter;
import app.usecase2.DeleteResultFilter;

import java.util.List;

public final class ArgFlow implements Flow {
    /**
     * Kind 0 selects LoadOrderFilter and kind 1 selects DeleteResultFilter, both with a
     * Placeholder argument. Any other value selects ObserveBottomTabSelectedFilter with a List
     * argument.
     */
    public final int kind;
    public final Object argument;
    public final Flow upstream;

    public ArgFlow(Flow upstream, Object argument, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public final Object collect(FlowCollector destination, Continuation continuation) {
        CoroutineSingletons coroutineSingletons;
        int kind = this.kind;
        Object object = this.argument;
        Flow upstream = this.upstream;
        // The cast of argument happens per branch, so a wrong argument type fails only when
        // collect runs, with ClassCastException.
        switch (kind) {
            default:
                ObserveBottomTabSelectedFilter observeBottomTabSelectedFilter = new ObserveBottomTabSelectedFilter(destination, (List) object);
                object = upstream.collect(observeBottomTabSelectedFilter, continuation);
                // COROUTINE_SUSPENDED must be returned as is so the caller's coroutine suspends.
                // Any completed result is replaced by Unit.
                return (object == CoroutineSingletons.COROUTINE_SUSPENDED) ? object : Unit.INSTANCE;
            case 1:
                DeleteResultFilter deleteResultFilter = new DeleteResultFilter(destination, (Placeholder) object);
                object = upstream.collect(deleteResultFilter, continuation);
                coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                return (object != coroutineSingletons) ? Unit.INSTANCE : object;
            case 0:
                // Kind 0 leaves the switch and is collected through LoadOrderFilter below.
                break;
        }
        LoadOrderFilter loadOrderFilter = new LoadOrderFilter(destination, (Placeholder) object);
        object = upstream.collect(loadOrderFilter, continuation);
        coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        return (object != coroutineSingletons) ? Unit.INSTANCE : object;
    }
}
