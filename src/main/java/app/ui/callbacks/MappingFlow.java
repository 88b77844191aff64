package app.ui.callbacks;

import app.startup.flow.StatusCheckMapper;
import app.auth.pref.AuthTokenCollector;

/**
 * classId picks the downstream wrapper: 0 is the specified-date emitter, 1 the status check
 * mapper, and anything else the auth token collector.
 */
public final class MappingFlow implements ke.f {
    public final int classId;
    public final ke.f upstream;

    public MappingFlow(ke.f flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        Object unit = Jd.D_2.a;
        Object result;
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new SpecifiedDateFilterEmitter(flowCollector), continuation);
                // The marker is returned as is so suspension propagates. Otherwise unit is
                // returned.
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = this.upstream.collect(new StatusCheckMapper(flowCollector), continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new AuthTokenCollector(flowCollector), continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
