/*
 * Wraps an upstream flow so that collecting it sends each item through a MappingCollector for
 * classId 0, or through a TokenJtiCollector for any other id. Both are built around the downstream
 * collector. The upstream's COROUTINE_SUSPENDED marker is returned unchanged, and any completed
 * result is reported as Unit.
 */
package app.ui.callbacks;

import app.auth.pref.TokenJtiCollector;

public final class LimitedFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final kotlinx.coroutines.flow.Flow upstream;

    public LimitedFlow(kotlinx.coroutines.flow.Flow flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object result;
        // There is no range check: every id other than 0 falls to the token branch.
        switch (this.classId) {
            case 0:
                MappingCollector mappingCollector = new MappingCollector(flowCollector);
                result = this.upstream.collect(mappingCollector, continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new TokenJtiCollector(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
