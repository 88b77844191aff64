package app.mapconfig;

import app.map3.MapTypeValue;
import app.map3.ZoomLevel;

/**
 * The map's named zoom presets: where a screen starts and from which zoom the spot lettering
 * groups show.
 */
public enum MapPreset {
    INITIAL_MAP(MapTypeValue.ZOOM_16),
    HOME_OFFICE_EDIT(MapTypeValue.ZOOM_17),
    SHADE_MAP(MapTypeValue.ZOOM_13),
    START_NAVIGATION(MapTypeValue.ZOOM_16),
    MAP_SPOT_LETTERING_SMALL_SCALE(MapTypeValue.ZOOM_13),
    MAP_SPOT_LETTERING_MIDDLE_SCALE(MapTypeValue.ZOOM_15),
    MAP_SPOT_LETTERING_LARGE_SCALE(MapTypeValue.ZOOM_17);

    public final MapTypeValue mapType;
    /** The preset's zoom, as a camera position takes it. */
    public final ZoomLevel zoom;
    public final int zoomLevel;

    MapPreset(MapTypeValue mapType) {
        this.mapType = mapType;
        this.zoom = mapType;
        this.zoomLevel = mapType.zoomLevel;
    }
}
