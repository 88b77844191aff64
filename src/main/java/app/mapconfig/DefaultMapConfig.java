/*
 * Holds a shared map position that sets only a tilt of zero and leaves its other three arguments
 * null.
 */
package app.mapconfig;

import app.map3.MapPosition;
import app.map4.MapTilt;

public final class DefaultMapConfig {
    public static final MapPosition config;

    static {
        MapPosition mapPosition = new MapPosition(null, null, null, new MapTilt(0.0f));
        config = mapPosition;
    }
}
