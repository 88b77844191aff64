/*
 * Wraps a source flow: each collect puts the downstream collector inside an adapter collector
 * chosen by mode and collects the source into it. Nothing upstream runs until collect is called.
 */
package app.repository2;

import app.mapui.coroutine.MapSettingsMapper;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappingFlow implements Flow {
    public final Flow source;
    // 0 wraps the collector in Constrained, any other value in MapSettingsMapper.
    public final int mode;

    public MappingFlow(Flow source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.mode) {
            case 0:
                // A fresh wrapper is made per collect, so separate collections share no collector
                // state.
                Constrained constrained = new Constrained(flowCollector);
                Object result = this.source.collect(constrained, continuation);
                // The suspension marker is passed back unchanged so the caller suspends; a
                // finished collection reports Unit.
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            default:
                MapSettingsMapper mapSettingsMapper = new MapSettingsMapper(flowCollector);
                Object mappedResult = this.source.collect(mapSettingsMapper, continuation);
                return mappedResult == CoroutineSingletons.COROUTINE_SUSPENDED ? mappedResult : Unit.INSTANCE;
        }
    }
}
