package app.flow;

import Jd.D_2;

import Wd.r_2;

import app.activity.Placeholder;
import app.diagram3.TagFilteredFlow;

import ke.O_2;
import ke.f;
import ke.g;

import le.p_2;

public final class TransformingFlow implements f {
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
        g collector,
        Nd.d continuation
    ) {
        // kind fixes the types flows and transform must have; a mismatch throws ClassCastException
        // at collect time, not at construction.
        Object collectResult = switch (kind) {
            case 0 -> {
                final var voiceCollector = new VoiceGuidanceCollector<>(
                    collector,
                    (NavigationStateHolder)transform
                );
                yield ((f)flows).collect(voiceCollector, continuation);
            }
            case 1 -> {
                final TagFilteredFlow flow = new TagFilteredFlow<>(
                    collector,
                    (Placeholder)transform
                );
                yield ((f)flows).collect(flow, continuation);
            }
            // Any kind other than 0 or 1 treats flows as an f array and transform as an r_2.
            default -> {
                final ke.K_2 container = new ke.K_2(null, (r_2) transform);
                final Object result = p_2.a(continuation, O_2.a, container, collector, (f[])flows);
                yield result;
            }
        };

        // The suspended marker passes through unchanged; any other result is replaced by D_2.a.
        return collectResult == Od.a_2.COROUTINE_SUSPENDED
            ? collectResult
            : D_2.a;
    }
}
