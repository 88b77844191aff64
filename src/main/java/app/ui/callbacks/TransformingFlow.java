package app.ui.callbacks;

import app.startup.flow.StatusCheckFilter;

public final class TransformingFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final Object upstream;

    /**
     * For classId 0 and 1, obj must be a flow. For any other id it must be a block castable to
     * kotlin.jvm.functions.Function3 (a suspend block on the scope and the collector). A mismatch throws only when collected.
     */
    public TransformingFlow(Object obj, int i) {
        this.classId = i;
        this.upstream = obj;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object result;
        switch (this.classId) {
            case 0:
                result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(new SpecifiedDateFilterCollector(flowCollector), continuation);
                // The caller suspends on the marker. Only real completion maps to unit.
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = ((kotlinx.coroutines.flow.Flow) this.upstream).collect(new StatusCheckFilter(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                // Runs the stored block in a new scope bound to the caller's continuation
                kotlin.jvm.functions.Function3 block = (kotlin.jvm.functions.Function3) this.upstream;
                result = kotlinx.coroutines.flow.internal.FlowCoroutineKt.flowScope(
                        (scope, scopeContinuation) -> block.invoke(scope, flowCollector, scopeContinuation), continuation);
                // Same passthrough as the other branches, for the scoped block's result.
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
