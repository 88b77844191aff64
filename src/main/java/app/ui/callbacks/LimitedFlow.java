package app.ui.callbacks;

import app.auth.pref.TokenJtiCollector;

/**
 * classId 0 wraps the downstream in MappingCollector. Any other id wraps it in the token JTI
 * collector.
 */
public final class LimitedFlow implements ke.f {
    public final int classId;
    public final ke.f upstream;

    public LimitedFlow(ke.f flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        Object unit = Jd.D_2.a;
        Object result;
        switch (this.classId) {
            case 0:
                MappingCollector mappingCollector = new MappingCollector(flowCollector);
                result = this.upstream.collect(mappingCollector, continuation);
                // The marker propagates suspension. Normal completion maps to the unit value.
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new TokenJtiCollector(flowCollector), continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
