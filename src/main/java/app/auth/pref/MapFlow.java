package app.auth.pref;

import app.addresslist.UiStateMessageCollector;
import app.flow5.LabelFilter;

/**
 * Collects an upstream flow through the collector selected by {@code kind}.
 */
public final class MapFlow implements ke.f {
    public final int kind;
    public final ke.f upstream;

    public MapFlow(ke.f upstream, int kind) {
        this.kind = kind;
        this.upstream = upstream;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d $completion) {
        // 0 selects MemberTypeFlowMapper, 1 UiStateMessageCollector, and any other value
        // LabelFilter, so an unexpected kind never fails.
        switch (this.kind) {
            case 0: {
                Object result = this.upstream
                        .collect(new MemberTypeFlowMapper<>(flowCollector), $completion);
                // A suspended result is passed up so the caller suspends; otherwise Jd.D_2.a is
                // returned.
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : Jd.D_2.a;
            }
            case 1: {
                Object result = this.upstream
                        .collect(new UiStateMessageCollector<>(flowCollector), $completion);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : Jd.D_2.a;
            }
            default: {
                Object result = this.upstream
                        .collect(new LabelFilter<>(flowCollector), $completion);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : Jd.D_2.a;
            }
        }
    }
}
