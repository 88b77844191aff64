package app.ui.callbacks;

import app.auth.pref.UserAidCollector;
import app.poi.usecase.DeleteResultMapFlow;

/**
 * classId picks the wrapper: 0 is the state color mapper, 1 the user AID collector, and anything
 * else the delete result mapper.
 */
public final class ThrottledFlow implements ke.f {
    public final int classId;
    public final ke.f upstream;

    public ThrottledFlow(ke.f flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        Object unit = Jd.D_2.a;
        Object result;
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new StateColorMapper(flowCollector), continuation);
                // Suspension passes through. Completion returns unit.
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = this.upstream.collect(new UserAidCollector(flowCollector), continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new DeleteResultMapFlow(flowCollector), continuation);
                return result == Od.a_2.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
