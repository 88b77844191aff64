package app.mystation;

import app.flow5.GuidePointClickMapEmitter;
import app.route6.MapUnitFlowCollector;

/**
 * Any mode other than 0 or 1 falls through to the default branch, so an unexpected value selects
 * MapUnitFlowCollector.
 */
public final class WrappingFlow implements ke.f {
    public final int mode;
    public final ke.f upstream;

    public WrappingFlow(ke.f upstream, int mode) {
        this.mode = mode;
        this.upstream = upstream;
    }

    // Wraps the downstream collector in the collector picked by mode, then collects the upstream flow into it.
    @Override
    public final Object collect(ke.g flowCollector, Nd.d continuation) {
        switch (this.mode) {
            case 0:
                DeleteModeFilter deleteModeFilter = new DeleteModeFilter(flowCollector);
                Object deleteModeResult = this.upstream.collect(deleteModeFilter, continuation);
                // The suspend marker must be returned unchanged so the caller suspends too; any
                // other result means upstream finished, and collect returns Jd.D_2.a.
                if (deleteModeResult == Od.a_2.COROUTINE_SUSPENDED) {
                    return deleteModeResult;
                }
                return Jd.D_2.a;
            case 1:
                GuidePointClickMapEmitter guidePointClickMapEmitter = new GuidePointClickMapEmitter(flowCollector);
                Object guidePointResult = this.upstream.collect(guidePointClickMapEmitter, continuation);
                if (guidePointResult == Od.a_2.COROUTINE_SUSPENDED) {
                    return guidePointResult;
                }
                return Jd.D_2.a;
            default:
                MapUnitFlowCollector mapUnitFlowCollector = new MapUnitFlowCollector(flowCollector);
                Object mapUnitResult = this.upstream.collect(mapUnitFlowCollector, continuation);
                if (mapUnitResult == Od.a_2.COROUTINE_SUSPENDED) {
                    return mapUnitResult;
                }
                return Jd.D_2.a;
        }
    }
}
