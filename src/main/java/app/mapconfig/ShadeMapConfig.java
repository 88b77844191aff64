/*
 * Shared map position that sets only the shade-map preset's map type.
 */
package app.mapconfig;

import app.map3.MapPosition;

public final class ShadeMapConfig {
    public static final MapPosition config = new MapPosition(null, MapPreset.SHADE_MAP.mapType, null, null);
}
