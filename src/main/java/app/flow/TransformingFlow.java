/*
 * One Flow class whose collect behaviour is chosen by kind. Kinds 0 and 1 wrap the downstream
 * collector in VoiceGuidanceCollector or TagFilteredFlow and collect a single upstream flow into
 * it, while other kinds combine three flows. Because flows and transform are untyped, the pairing
 * of kind with argument types is checked only by the casts in collect.
 */
package app.flow;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;

import app.activity.Placeholder;
import app.diagram3.TagFilteredFlow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class TransformingFlow implements Flow {
    /**
     * A wrong pairing fails with ClassCastException when collect runs, not when the object is
     * built.
     */
    public final int kind;
    /**
     * A Flow for kinds 0 and 1, otherwise a Flow[] read at indices 0 to 2, so a shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public final Object flows;
    public final Object transform;

    public TransformingFlow(
        final int kind,
        final Object flows,
        final Object transform) {
        this.kind = kind;
        this.flows = flows;
        this.transform = transform;
    }

    @Override
    public final Object collect(
        FlowCollector collector,
        kotlin.coroutines.Continuation continuation
    ) {
        Object collectResult = switch (kind) {
            case 0 -> {
                final var voiceCollector = new VoiceGuidanceCollector<>(
                    collector,
                    (NavigationRepository)transform
                );
                yield ((Flow)flows).collect(voiceCollector, continuation);
            }
            case 1 -> {
                final TagFilteredFlow flow = new TagFilteredFlow<>(
                    collector,
                    (Placeholder)transform
                );
                yield ((Flow)flows).collect(flow, continuation);
            }
            // Any kind other than 0 or 1 treats flows as an array of three flows and transform as
            // the Function4 that combines their latest values.
            default -> {
                final Flow[] sources = (Flow[]) flows;
                // combine first emits once each of the three sources has emitted.
                final Object result = FlowKt.combine(sources[0], sources[1], sources[2], (Function4) transform).collect(collector, continuation);
                yield result;
            }
        };

        // The suspended marker passes through unchanged; any other result is replaced by kotlin.Unit.INSTANCE.
        return collectResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
            ? collectResult
            : kotlin.Unit.INSTANCE;
    }
}
