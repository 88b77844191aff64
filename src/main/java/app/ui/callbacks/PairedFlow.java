/*
 * Decorates an upstream flow. collect builds a wrapping collector around the downstream one and
 * starts upstream collection with the caller's continuation, so items reach the downstream only
 * through that wrapper.
 */
package app.ui.callbacks;

import app.auth.pref.TokenExpiresCollector;

/**
 * classId 0 wraps the downstream in NormalDrabeRa. Any other id wraps it in the token-expiry
 * collector.
 */
public final class PairedFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final kotlinx.coroutines.flow.Flow upstream;

    public PairedFlow(kotlinx.coroutines.flow.Flow flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object result;
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new NormalDrabeRa(flowCollector), continuation);
                // Passing COROUTINE_SUSPENDED back lets the caller suspend. Any other return means
                // the upstream finished, which is reported as Unit.
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new TokenExpiresCollector(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
