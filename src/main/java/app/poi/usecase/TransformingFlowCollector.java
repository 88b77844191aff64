/*
 * A Flow whose collection either filters one source flow or combines three. In mode 0 it collects
 * a single Flow through a CallTagFilterFlow built with a Placeholder. In every other mode it
 * merges three flows with FlowKt.combineTransform, using a five-argument function, and collects
 * the result downstream.
 */
package app.poi.usecase;

import app.activity.Placeholder;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class TransformingFlowCollector implements Flow {
    // selects between filtering one flow and combining several flows
    public final int mode;
    /**
     * Holds one Flow in mode 0 and a Flow array otherwise; only entries 0 to 2 are read, so a
     * shorter array throws ArrayIndexOutOfBoundsException.
     */
    public final Object sources;
    public final Object transform;

    public TransformingFlowCollector(int i, Object obj, Object obj2) {
        this.mode = i;
        this.sources = obj;
        this.transform = obj2;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                CallTagFilterFlow callTagFilter = new CallTagFilterFlow(flowCollector, (Placeholder) this.transform);
                Object objCollect = ((Flow) this.sources).collect(callTagFilter, continuation);
                // A finished collection returns Unit; the suspension marker is passed on
                // unchanged.
                if (objCollect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCollect = Unit.INSTANCE;
                }
                return objCollect;
            default:
                kotlin.jvm.functions.Function5 combineTransform = (kotlin.jvm.functions.Function5) this.transform;
                Flow[] flows = (Flow[]) this.sources;
                // combineTransform waits until each of the three flows has emitted once, then
                // reruns the transform with the latest three values whenever any flow emits; the
                // five arguments are the collector, three values and the continuation.
                Object objCombine = FlowKt.combineTransform(flows[0], flows[1], flows[2], combineTransform).collect(flowCollector, continuation);
                if (objCombine != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    objCombine = Unit.INSTANCE;
                }
                return objCombine;
        }
    }
}
