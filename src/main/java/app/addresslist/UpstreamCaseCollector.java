/*
 * Re-emits an upstream flow through one of three collector wrappers picked by caseIndex, each
 * wrapping the downstream collector: 0 uses UiStateBooleanCollector, 1 PlayGuidanceValueMapper and
 * any other value RotationMapper. collect follows the Java form of a suspend function, returning
 * either the suspension marker or Unit.
 */
package app.addresslist;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.flow3.PlayGuidanceValueMapper;

import app.flow5.RotationMapper;

import kotlinx.coroutines.flow.Flow;

import kotlinx.coroutines.flow.FlowCollector;

public final class UpstreamCaseCollector implements Flow {

    /**
     * Chooses the wrapper in collect; any value other than 0 or 1, such as 5 or -1, falls to the
     * default branch.
     */
    public final int caseIndex;
    public final Flow upstream;

    public UpstreamCaseCollector(Flow upstream, int caseIndex) {
        this.caseIndex = caseIndex;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (caseIndex) {
            case 0 -> {
                UiStateBooleanCollector<Object> multiSourceCollector = new UiStateBooleanCollector<>(flowCollector);
                Object result = upstream.collect(multiSourceCollector, continuation);
                // The suspension marker is passed back so the caller suspends; any other result is
                // replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            case 1 -> {
                PlayGuidanceValueMapper mapper = new PlayGuidanceValueMapper<>(flowCollector);
                Object result = upstream.collect(mapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
            default -> {
                RotationMapper rotationMapper = new RotationMapper<>(flowCollector);
                Object result = upstream.collect(rotationMapper, continuation);
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            }
        }
    }
}
