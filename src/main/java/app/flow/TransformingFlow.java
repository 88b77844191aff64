package app.flow;

import kotlin.Unit;

import kotlin.jvm.functions.Function4;

import app.activity.Placeholder;
import app.diagram3.TagFilteredFlow;

import ke.O_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import le.p_2;

public final class TransformingFlow implements Flow {
    public final int kind;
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
        // kind fixes the types flows and transform must have; a mismatch throws ClassCastException
        // at collect time, not at construction.
        Object collectResult = switch (kind) {
            case 0 -> {
                final var voiceCollector = new VoiceGuidanceCollector<>(
                    collector,
                    (NavigationStateHolder)transform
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
            // Any kind other than 0 or 1 treats flows as an f array and transform as an Function4.
            default -> {
                final ke.K_2 container = new ke.K_2(null, (Function4) transform);
                final Object result = p_2.a(continuation, O_2.a, container, collector, (Flow[])flows);
                yield result;
            }
        };

        // The suspended marker passes through unchanged; any other result is replaced by kotlin.Unit.INSTANCE.
        return collectResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
            ? collectResult
            : kotlin.Unit.INSTANCE;
    }
}
