/*
 * Holds map state in two Kotlin state flows: a location sample, null until setListener stores one,
 * and a visibility flag that starts false and that show sets to true. Writers go through the
 * MapStateWriter methods, and readers observe the same flows through listenerFlow and visibleFlow.
 * A state flow emits only when the new value differs from the current one.
 */
package app.map.control;

import app.startup.flow.StateFlowMapper;
import app.flow.FlowUtils;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import map.geometry.LocationSample;

public final class MapStateHolder implements MapStateWriter, MapStateReader {
    public final MutableStateFlow listenerState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow visibleState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);

    @Override // app.map.control.MapStateWriter
    public final void setListener(LocationSample locationSample) {
        this.listenerState.setValue(locationSample);
    }

    @Override // app.map.control.MapStateReader
    public final StateFlowMapper listenerFlow() {
        return new StateFlowMapper(this.listenerState, 2);
    }

    @Override // app.map.control.MapStateReader
    public final StateFlow visibleFlow() {
        return FlowUtils.asReadOnly(this.visibleState);
    }

    @Override // app.map.control.MapStateWriter
    public final void show() {
        this.visibleState.setValue(Boolean.TRUE);
    }
}
