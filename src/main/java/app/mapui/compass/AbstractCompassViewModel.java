package app.mapui.compass;

import Jd.m_2;

import ke.T_2;
import ke.g0_2;
import ke.h0_2;

import app.map4.MapDirection;
import app.map4.MapTilt;

/**
 * Subclasses supply the map flows; the observers fill the two states that the compass views
 * collect.
 */
public abstract class AbstractCompassViewModel {
    public abstract void dispose();

    public abstract ke.f<MapDirection> headingFlow();

    public abstract ke.f<MapTilt> pointingFlow();

    // Each state holds the previous and the current value.
    public final g0_2 headingState = h0_2.a(new m_2<>(null, null));
    /**
     * heading and pointing expose the states to collectors.
     */
    public final T_2 heading = O1.a_2.b(headingState);
    public final g0_2 pointingState = h0_2.a(new m_2<>(null, null));
    public final T_2 pointing = O1.a_2.b(pointingState);
}
