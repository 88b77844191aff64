/*
 * Flow that wraps an upstream flow and one extra argument, and forwards values downstream through
 * a collector chosen by kind. Kind 0 uses GuidePointFilterCollector with a RouteMapViewModel. Any
 * other kind uses CallTagFilterFlow with a Placeholder. The argument's runtime type must match the
 * kind, because each branch casts it unchecked and a mismatch throws ClassCastException when
 * collection starts.
 */
package app.handlers;

import com.lanretix.naviwalkplus.route.routemap.RouteMapViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import app.activity.Placeholder;

import app.poi.usecase.CallTagFilterFlow;

public final class SwitchableFlowCollector implements Flow {
    /**
     * Either a RouteMapViewModel or a Placeholder, depending on kind.
     */
    public final Object argument;
    public final int kind;
    public final Flow upstream;

    public SwitchableFlowCollector(Flow flow, Object obj, int kind) {
        this.kind = kind;
        this.upstream = flow;
        this.argument = obj;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Only 0 selects the view model branch; every other value falls to the default.
        switch (this.kind) {
            case 0:
                RouteMapViewModel routeMapViewModel = (RouteMapViewModel) this.argument;
                Flow upstreamFlow = this.upstream;
                GuidePointFilterCollector guidePointFilterCollector = new GuidePointFilterCollector(flowCollector, routeMapViewModel);
                Object collect = upstreamFlow.collect(guidePointFilterCollector, continuation);
                // Non-suspended results become Unit. A suspension marker is returned as is so the
                // caller's coroutine can be resumed later.
                if (collect != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    collect = Unit.INSTANCE;
                }
                if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return collect;
                }
                return Unit.INSTANCE;
            default:
                Placeholder placeholder = (Placeholder) this.argument;
                Flow upstreamFlow2 = this.upstream;
                CallTagFilterFlow callTagFilterFlow = new CallTagFilterFlow(flowCollector, placeholder);
                Object collect2 = upstreamFlow2.collect(callTagFilterFlow, continuation);
                // Same handling as the first branch: Unit on completion, or the marker passed
                // through.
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
