/*
 * Flow that delegates to an upstream flow but wraps the downstream collector in one of three
 * collector types chosen by an integer mode. Mode 0 uses DeleteModeFilter, mode 1
 * GuidePointClickMapEmitter, and any other value MapUnitFlowCollector; each wrapper is built
 * around the original collector and receives the upstream values.
 */
package app.mystation;

import app.flow5.GuidePointClickMapEmitter;
import app.route6.MapUnitFlowCollector;

public final class WrappingFlow implements kotlinx.coroutines.flow.Flow {
    /**
     * Fixed at construction, so every collect on one instance uses the same wrapper type; values
     * other than 0 and 1 fall to the default branch, so mode 5 uses MapUnitFlowCollector.
     */
    public final int mode;
    public final kotlinx.coroutines.flow.Flow upstream;

    public WrappingFlow(kotlinx.coroutines.flow.Flow upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    // Wraps the downstream collector in the collector picked by mode, then collects the upstream flow into it.
    @Override
    public final Object collect(kotlinx.coroutines.flow.FlowCollector flowCollector, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0:
                // Each collect call gets its own wrapper instance around that call's collector.
                DeleteModeFilter deleteModeFilter = new DeleteModeFilter(flowCollector);
                Object deleteModeResult = this.upstream.collect(deleteModeFilter, continuation);
                // The suspend marker must be returned unchanged so the caller suspends too; any
                // other result means upstream finished, and collect returns kotlin.Unit.INSTANCE.
                if (deleteModeResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return deleteModeResult;
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                GuidePointClickMapEmitter guidePointClickMapEmitter = new GuidePointClickMapEmitter(flowCollector);
                Object guidePointResult = this.upstream.collect(guidePointClickMapEmitter, continuation);
                if (guidePointResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return guidePointResult;
                }
                return kotlin.Unit.INSTANCE;
            default:
                MapUnitFlowCollector mapUnitFlowCollector = new MapUnitFlowCollector(flowCollector);
                Object mapUnitResult = this.upstream.collect(mapUnitFlowCollector, continuation);
                if (mapUnitResult == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return mapUnitResult;
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
