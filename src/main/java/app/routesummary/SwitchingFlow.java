/*
 * Flow that collects a fixed upstream flow through a collector chosen by variant: 0 wraps the
 * downstream collector in NotNullListFlow, 1 in MyStationMapper, and any other value in
 * StopResultMapper. collect returns COROUTINE_SUSPENDED when the upstream suspends and Unit when
 * it completes.
 */
package app.routesummary;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import app.diagram.sydelia.StopResultMapper;
import app.diagram3.MyStationMapper;

public final class SwitchingFlow implements Flow {
    /**
     * Fixed at construction. Example: variant 5 falls into the default branch and uses
     * StopResultMapper.
     */
    public final int fragmentWidgetHelper;
    public final Flow upstream;

    public SwitchingFlow(final Flow flow, int variant) {
        super();
        this.fragmentWidgetHelper = variant;
        this.upstream = flow;
    }

    // Wraps the downstream collector according to the variant and collects the upstream flow.
    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.fragmentWidgetHelper) {
            default: {
                StopResultMapper stopCollector = new StopResultMapper(flowCollector);
                Object result = this.upstream.collect(stopCollector, continuation);
                // The suspension marker passes through unchanged so the caller suspends as well;
                // any completed result is reported as Unit.
                if (result != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result = Unit.INSTANCE;
                }
                return result;
            }
            case 0: {
                NotNullListFlow notNullCollector = new NotNullListFlow<Object>(flowCollector);
                Object result2 = this.upstream.collect(notNullCollector, continuation);
                if (result2 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result2 = Unit.INSTANCE;
                }
                return result2;
            }
            case 1: {
                MyStationMapper stationCollector = new MyStationMapper<Object>(flowCollector);
                Object result3 = this.upstream.collect(stationCollector, continuation);
                if (result3 != CoroutineSingletons.COROUTINE_SUSPENDED) {
                    result3 = Unit.INSTANCE;
                }
                return result3;
            }
        }
    }
}
