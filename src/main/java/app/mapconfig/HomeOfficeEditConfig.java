/*
 * Holds a shared map position for home/office editing. It uses the preset's map type, a direction
 * of zero and a tilt of zero, and leaves the first argument null.
 */
package app.mapconfig;

import app.map3.MapPosition;
import app.map3.MapTypeValue;
import app.map4.MapDirection;
import app.map4.MapTilt;

public final class HomeOfficeEditConfig {
    public static final MapPosition config;

    static {
        MapTypeValue mapType = MapPreset.HOME_OFFICE_EDIT.mapType;
        MapDirection.Companion.getClass();
        MapPosition mapPosition = new MapPosition(null, mapType, new MapDirection(0.0f), new MapTilt(0.0f));
        config = mapPosition;
    }
}
