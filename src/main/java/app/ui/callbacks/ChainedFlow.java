/*
 * Wraps an upstream flow so that collecting it sends each item through one of three collectors
 * chosen by classId: 0, 1, or any other value. Each collector is built around the downstream
 * collector. collect passes that collector and the caller's continuation straight to the
 * upstream's collect, so any suspension happens upstream.
 */
package app.ui.callbacks;

import app.auth.pref.NtCookieCollector;
import app.currentlocation.ColorFlowMapper;

public final class ChainedFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final kotlinx.coroutines.flow.Flow upstream;

    public ChainedFlow(kotlinx.coroutines.flow.Flow flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object result;
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new SpecifiedDateTimetableCollector(flowCollector), continuation);
                // A suspended upstream returns COROUTINE_SUSPENDED, which must be handed back
                // unchanged so the caller's coroutine can resume later. Any finished result is
                // reported as Unit.
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = this.upstream.collect(new NtCookieCollector(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new ColorFlowMapper(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
