/*
 * Base for compass view models: subclasses supply a heading flow, a tilt flow and a dispose
 * action. The class holds two pair states, both starting as (null, null). ObserveHeadingEvents and
 * ObservePointingEvents write to them, and the view collects them.
 */
package app.mapui.compass;

import kotlin.Pair;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.map4.MapDirection;
import app.map4.MapTilt;

public abstract class AbstractCompassViewModel {
    public abstract void dispose();

    public abstract kotlinx.coroutines.flow.Flow<MapDirection> headingFlow();

    public abstract kotlinx.coroutines.flow.Flow<MapTilt> pointingFlow();

    // Each state holds the previous and the current value.
    public final MutableStateFlow headingState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new Pair<>(null, null));
    /**
     * Read-only view handed to collectors such as CompassLayoutListener; writes go through
     * headingState.
     */
    public final StateFlow heading = kotlinx.coroutines.flow.FlowKt.asStateFlow(headingState);
    public final MutableStateFlow pointingState = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(new Pair<>(null, null));
    public final StateFlow pointing = kotlinx.coroutines.flow.FlowKt.asStateFlow(pointingState);
}
