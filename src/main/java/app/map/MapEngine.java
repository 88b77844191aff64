package app.map;

import app.map.view.MapContainerView2;

/**
 * The map a marker controller shows its markers on: the map view, whose MapController turns screen
 * points and locations into each other, runs the markers' animations and takes redraw requests.
 */
public final class MapEngine {
    public final MapContainerView2 view;

    public MapEngine(MapContainerView2 view) {
        this.view = view;
    }
}
