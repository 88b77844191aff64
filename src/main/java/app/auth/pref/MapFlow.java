/*
 * Wraps an upstream Flow so that each call to collect starts a new collection of upstream. That
 * collection goes through one of three wrapping collectors, each built around the downstream
 * collector. The integer kind decides which one is used, and nothing runs until collect is called.
 */
package app.auth.pref;

import app.addresslist.UiStateMessageCollector;
import app.flow5.LabelFilter;

/**
 * Collects an upstream flow through the collector selected by {@code kind}.
 */
public final class MapFlow implements kotlinx.coroutines.flow.Flow {
    /**
     * Only 0 and 1 pick their own collector, and any other value, negatives included, goes to the
     * default branch.
     */
    public final int kind;
    public final kotlinx.coroutines.flow.Flow upstream;

    public MapFlow(kotlinx.coroutines.flow.Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation $completion) {
        // kind is final, so a given instance uses the same collector on every collect call.
        switch (this.kind) {
            case 0: {
                Object result = this.upstream
                        .collect(new MemberTypeFlowMapper<>(flowCollector), $completion);
                // A suspended result is passed up so the caller suspends; otherwise kotlin.Unit.INSTANCE is
                // returned.
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
            }
            case 1: {
                Object result = this.upstream
                        .collect(new UiStateMessageCollector<>(flowCollector), $completion);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
            }
            // This branch is reached for every kind other than 0 or 1, for example 2 or -1.
            default: {
                Object result = this.upstream
                        .collect(new LabelFilter<>(flowCollector), $completion);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
            }
        }
    }
}
