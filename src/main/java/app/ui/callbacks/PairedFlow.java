package app.ui.callbacks;

import app.auth.pref.TokenExpiresCollector;

/**
 * classId 0 wraps the downstream in NormalDrabeRa. Any other id wraps it in the token-expiry
 * collector.
 */
public final class PairedFlow implements ke.f {
    public final int classId;
    public final ke.f upstream;

    public PairedFlow(ke.f flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        Object unit = Jd.D_2.a;
        Object result;
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new NormalDrabeRa(flowCollector), continuation);
                // The suspension marker passes through. Otherwise unit is returned.
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new TokenExpiresCollector(flowCollector), continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
