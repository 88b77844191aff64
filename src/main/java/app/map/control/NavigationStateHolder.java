/*
 * Holds navigation state in Kotlin state flows shared by the writer and reader interfaces: a
 * location sample, a MapStatus, a tracking mode, a LocationAvailability2 value and a loading
 * value. Writer methods replace values, and setLocationEnabled swaps a present MapStatus for a new
 * one. Readers get mapped, combined or read-only views of the same flows.
 */
package app.map.control;

import app.flow4.LocationAvailability2;
import app.map3.MapStatus;
import app.startup.flow.StateFlowMapper;
import app.flow.FlowUtils;
import traffic.regulation.TrackingMode;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import map.geometry.LocationSample;

public final class NavigationStateHolder implements NavigationStateWriter, NavigationStateReader {
    public final MutableStateFlow listenerState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow locationState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);
    /**
     * Starts at TrackingMode.NONE, so routeFlow emits before any setRouteSort call.
     */
    public final MutableStateFlow routeSortState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(TrackingMode.NONE);
    /**
     * Starts at SETTING_REQUIRED, which fareDisplay returns until setFareDisplay runs.
     */
    public final MutableStateFlow fareDisplayState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(LocationAvailability2.SETTING_REQUIRED);
    /**
     * Starts null; hideLoading writes false and clearError writes null again.
     */
    public final MutableStateFlow loadingState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(null);

    @Override // app.map.control.NavigationStateWriter
    public final void setListener(LocationSample locationSample) {
        this.listenerState.setValue(locationSample);
    }

    @Override // app.map.control.NavigationStateReader
    public final StateFlowMapper listenerFlow() {
        // Builds a new StateFlowMapper on each call, as locationFlow does for the status flow.
        return new StateFlowMapper(this.listenerState, 2);
    }

    @Override // app.map.control.NavigationStateWriter
    public final void setRouteSort(TrackingMode trackingMode) {
        this.routeSortState.setValue(trackingMode);
    }

    @Override // app.map.control.NavigationStateReader
    public final Flow routeFlow() {
        // combine emits once both flows have a value, which their initial values give at once, and
        // again whenever either changes; ObserveTrackingState turns each pair into the emitted
        // item.
        return FlowKt.combine(this.routeSortState, this.fareDisplayState, new ObserveTrackingState());
    }

    @Override // app.map.control.NavigationStateReader
    public final StateFlowMapper locationFlow() {
        return new StateFlowMapper(this.locationState, 2);
    }

    @Override // app.map.control.NavigationStateWriter
    public final void setLocation(MapStatus mapStatus) {
        this.locationState.setValue(mapStatus);
    }

    @Override // app.map.control.NavigationStateWriter
    public final void setLocationEnabled(boolean enabled) {
        MutableStateFlow mutableStateFlow;
        Object mapStatus;
        // Replaces a present status atomically, leaves an absent one unset.
        do {
            // If another thread changes the status between the read and compareAndSet, the loop
            // rereads and retries. Example: with enabled false, a present status is replaced by
            // new MapStatus(false), while a null status stays null.
            mutableStateFlow = this.locationState;
            mapStatus = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(mapStatus, mapStatus != null ? new MapStatus(enabled) : null));
    }

    @Override // app.map.control.NavigationStateReader
    public final StateFlow loadingFlow() {
        // Readers get a read-only view and cannot set the value through it.
        return FlowUtils.asReadOnly(this.loadingState);
    }

    @Override // app.map.control.NavigationStateWriter
    public final void hideLoading() {
        this.loadingState.setValue(Boolean.FALSE);
    }

    @Override // app.map.control.NavigationStateWriter
    public final void setFareDisplay(LocationAvailability2 locationAvailability) {
        this.fareDisplayState.setValue(locationAvailability);
    }

    @Override // app.map.control.NavigationStateReader
    public final LocationAvailability2 fareDisplay() {
        // Reads the current value once instead of observing it.
        return (LocationAvailability2) this.fareDisplayState.getValue();
    }

    @Override // app.map.control.NavigationStateWriter
    public final void clearError() {
        this.loadingState.setValue(null);
    }
}
