package app.auth.pref;

import app.currentlocation.IconFlowMapper;

/**
 * Collects an upstream flow through the collector selected by {@code kind}.
 */
public final class TransformFlow implements ke.f {
    public final int kind;
    public final ke.f upstream;

    public TransformFlow(ke.f upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d $completion) {
        // Kind 0 selects CourseTypeCollector; every other value falls through to IconFlowMapper.
        switch (this.kind) {
            case 0: {
                Object result = this.upstream
                        .collect(new CourseTypeCollector<>(flowCollector), $completion);
                // A suspended result is passed up so the caller suspends too; otherwise Jd.D_2.a
                // is returned.
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : Jd.D_2.a;
            }
            default: {
                Object result = this.upstream
                        .collect(new IconFlowMapper<>(flowCollector), $completion);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : Jd.D_2.a;
            }
        }
    }
}
