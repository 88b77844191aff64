package app.auth.pref;

import app.currentlocation.IconFlowMapper;

/**
 * Collects an upstream flow through the collector selected by {@code kind}.
 */
public final class TransformFlow implements kotlinx.coroutines.flow.Flow {
    public final int kind;
    public final kotlinx.coroutines.flow.Flow upstream;

    public TransformFlow(kotlinx.coroutines.flow.Flow upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation $completion) {
        // Kind 0 selects CourseTypeCollector; every other value falls through to IconFlowMapper.
        switch (this.kind) {
            case 0: {
                Object result = this.upstream
                        .collect(new CourseTypeCollector<>(flowCollector), $completion);
                // A suspended result is passed up so the caller suspends too; otherwise kotlin.Unit.INSTANCE
                // is returned.
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
            }
            default: {
                Object result = this.upstream
                        .collect(new IconFlowMapper<>(flowCollector), $completion);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : kotlin.Unit.INSTANCE;
            }
        }
    }
}
