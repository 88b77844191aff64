/*
 * Shared map position that sets only a direction of zero and leaves the first, second and fourth
 * arguments null.
 */
package app.mapconfig;

import app.map3.MapPosition;
import app.map4.MapDirection;

public final class WeatherConfig {
    public static final MapPosition config;

    static {
        MapDirection.Companion.getClass();
        MapPosition mapPosition = new MapPosition(null, null, new MapDirection(0.0f), null);
        config = mapPosition;
    }
}
