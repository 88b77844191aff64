/*
 * Wraps an upstream flow so that collection goes through one of three collectors built around the
 * downstream: a specified-date filter emitter for classId 0, a status check mapper for 1, and an
 * auth token collector for any other id. The caller's continuation is passed along unchanged.
 */
package app.ui.callbacks;

import app.startup.flow.StatusCheckMapper;
import app.auth.pref.AuthTokenCollector;

public final class MappingFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final kotlinx.coroutines.flow.Flow upstream;

    public MappingFlow(kotlinx.coroutines.flow.Flow flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object result;
        // Ids above 1 and negative ids all take the auth token branch.
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new SpecifiedDateFilterEmitter(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = this.upstream.collect(new StatusCheckMapper(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new AuthTokenCollector(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
