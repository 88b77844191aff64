package app.ui.callbacks;

import app.auth.pref.NtCookieCollector;
import app.currentlocation.ColorFlowMapper;

/**
 * classId picks the wrapper: 0 is the specified-date timetable collector, 1 the cookie collector,
 * and anything else the color mapper.
 */
public final class ChainedFlow implements ke.f {
    public final int classId;
    public final ke.f upstream;

    public ChainedFlow(ke.f flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        Object unit = Jd.D_2.a;
        Object result;
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new SpecifiedDateTimetableCollector(flowCollector), continuation);
                // The marker propagates suspension. Otherwise unit is returned.
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = this.upstream.collect(new NtCookieCollector(flowCollector), continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new ColorFlowMapper(flowCollector), continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
