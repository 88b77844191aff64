/*
 * Adapts an upstream Flow by collecting it into one of three collectors built from the downstream
 * collector and the stored argument. The argument's runtime type must match the branch the kind
 * selects. Each collect call runs upstream exactly once, returns COROUTINE_SUSPENDED when upstream
 * suspends, and returns Unit otherwise.
 */
package app.diagram3;

import app.activity.Placeholder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.diagram.sydelia.TargetTrainCheckCollector;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.usecase2.InsertResultFilter;

import com.lanretix.naviwalkplus.diagram.stopstationlist.SydeLiaListViewModel;

/**
 * Kind 0 uses InsertResultFilter, kind 1 DiagramResultFilter, and any other kind
 * TargetTrainCheckCollector.
 */
public final class ParamFlow implements Flow {
    /**
     * Fixed at construction, so one instance always uses the same collector class for every
     * collect call.
     */
    public final int kind;
    public final Object argument;
    /**
     * Not cached or shared: each collect call starts a new collection of this Flow with a new
     * collector.
     */
    public final Flow upstream;

    public ParamFlow(Flow upstream, Object argument, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.argument = argument;
    }

    @Override
    public final Object collect(FlowCollector destination, Continuation continuation) {
        CoroutineSingletons coroutineSingletons;
        int kind = this.kind;
        Object argument = this.argument;
        Flow upstream = this.upstream;
        Object result;
        switch (kind) {
            // Other kinds need a SydeLiaListViewModel argument; kinds 0 and 1 need a Placeholder,
            // or the cast throws.
            default:
                TargetTrainCheckCollector targetTrainCheckCollector = new TargetTrainCheckCollector(destination, (SydeLiaListViewModel) argument);
                result = upstream.collect(targetTrainCheckCollector, continuation);
                // Returning the marker unchanged lets the suspension propagate; a finished
                // collection reports Unit whatever upstream returned.
                return (result == CoroutineSingletons.COROUTINE_SUSPENDED) ? result : Unit.INSTANCE;
            case 1:
                DiagramResultFilter searchResultFilter = new DiagramResultFilter(destination, (Placeholder) argument);
                result = upstream.collect(searchResultFilter, continuation);
                // Same rule as the other branches: suspended passes through, otherwise Unit.
                return (result == CoroutineSingletons.COROUTINE_SUSPENDED) ? result : Unit.INSTANCE;
            case 0:
                // Kind 0 leaves the switch and is collected with InsertResultFilter below.
                break;
        }
        InsertResultFilter registerResultFilter = new InsertResultFilter(destination, (Placeholder) argument);
        Object object = upstream.collect(registerResultFilter, continuation);
        coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The comparison is written the other way round here, but the outcome matches the other
        // branches: Unit on completion, the marker on suspension.
        return (object != coroutineSingletons) ? Unit.INSTANCE : object;
    }
}
