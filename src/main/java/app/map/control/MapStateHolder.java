package app.map.control;

import app.startup.flow.StateFlowMapper;
import flows.FlowUtils;
import ke.T_2;
import ke.g0_2;
import ke.h0_2;
import map.geometry.LocationSample;

/**
 * A single object backs both the writer and the reader, so writes show up in the flows it hands
 * out.
 */
public final class MapStateHolder implements MapStateWriter, MapStateReader {
    public final g0_2 listenerState = h0_2.a(null);
    /**
     * Starts as false. show only ever sets it to true, and nothing in this class sets it back.
     */
    public final g0_2 visibleState = h0_2.a(Boolean.FALSE);

    @Override // app.map.control.MapStateWriter
    public final void setListener(LocationSample locationSample) {
        this.listenerState.j(null, locationSample);
    }

    @Override // app.map.control.MapStateReader
    public final StateFlowMapper listenerFlow() {
        return new StateFlowMapper(this.listenerState, 2);
    }

    @Override // app.map.control.MapStateReader
    public final T_2 visibleFlow() {
        return FlowUtils.readOnly(this.visibleState);
    }

    @Override // app.map.control.MapStateWriter
    public final void show() {
        this.visibleState.j(null, Boolean.TRUE);
    }
}
