package app.mapconfig;

import app.map3.MapTypeValue;

/**
 * Zoom ranges in which a map layer shows: spot lettering and landmarks.
 */
public enum MapZoomLevel {
    MAP_SPOT_LETTERING(MapTypeValue.ZOOM_13, MapTypeValue.ZOOM_20),
    LANDMARK(MapTypeValue.ZOOM_16, MapTypeValue.ZOOM_20);

    public final MapTypeValue minZoom;
    public final MapTypeValue maxZoom;

    MapZoomLevel(MapTypeValue minZoom, MapTypeValue maxZoom) {
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }
}
