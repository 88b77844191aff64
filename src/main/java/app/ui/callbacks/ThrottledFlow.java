/*
 * Wraps an upstream flow so that collecting it passes each item through a collector chosen by
 * classId: a StateColorMapper for 0, a UserAidCollector for 1, and a DeleteResultMapFlow for any
 * other id. Each is built around the downstream collector. The suspension marker from upstream is
 * returned as is, and other results become Unit.
 */
package app.ui.callbacks;

import app.auth.pref.UserAidCollector;
import app.poi.usecase.DeleteResultMapFlow;

public final class ThrottledFlow implements kotlinx.coroutines.flow.Flow {
    public final int classId;
    public final kotlinx.coroutines.flow.Flow upstream;

    public ThrottledFlow(kotlinx.coroutines.flow.Flow flow, int i) {
        this.classId = i;
        this.upstream = flow;
    }

    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        Object unit = kotlin.Unit.INSTANCE;
        Object result;
        // Unknown ids are not rejected and go to the DeleteResultMapFlow branch.
        switch (this.classId) {
            case 0:
                result = this.upstream.collect(new StateColorMapper(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            case 1:
                result = this.upstream.collect(new UserAidCollector(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
            default:
                result = this.upstream.collect(new DeleteResultMapFlow(flowCollector), continuation);
                return result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? result : unit;
        }
    }
}
