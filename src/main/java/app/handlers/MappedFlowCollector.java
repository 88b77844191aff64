/*
 * Flow that wraps an upstream flow and relays its values to the downstream collector through one
 * of two collectors chosen by kind. Kind 0 uses RouteMapNotNullCollector, and any other kind uses
 * PaymentTypeCollector. Collecting it returns Unit once the upstream completes.
 */
package app.handlers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.auth.pref.PaymentTypeCollector;

public final class MappedFlowCollector implements Flow {
    public final int kind;
    public final Flow upstream;

    public MappedFlowCollector(Flow flow, int kind) {
        this.kind = kind;
        this.upstream = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Only 0 selects the first branch; any other value, such as 1 or -3, takes the default
        // branch.
        switch (this.kind) {
            case 0:
                Flow upstreamFlow = this.upstream;
                RouteMapNotNullCollector routeMapNotNullCollector = new RouteMapNotNullCollector(flowCollector);
                Object collect = upstreamFlow.collect(routeMapNotNullCollector, continuation);
                // Any result other than the suspension marker is folded into Unit. The following
                // check hands a real COROUTINE_SUSPENDED back to the caller so the coroutine
                // machinery can resume it later.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return Unit.INSTANCE;
            default:
                Flow upstreamFlow2 = this.upstream;
                PaymentTypeCollector paymentTypeCollector = new PaymentTypeCollector(flowCollector);
                Object collect2 = upstreamFlow2.collect(paymentTypeCollector, continuation);
                // Same folding as the first branch: Unit on completion, or the suspension marker
                // passed through unchanged.
                if (collect2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect2 = Unit.INSTANCE;
                }
                if (collect2 == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect2;
                }
                return Unit.INSTANCE;
        }
    }
}
