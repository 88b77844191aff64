package app.map.markergroup;

import java.util.ArrayList;
import java.util.List;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import app.map.render2.AbstractMapRenderer;

/**
 * Layer of the map's markers (POIs, spots). The map renderer is not rebuilt, so, like the other
 * stand-in layers, it draws nothing and consumes no input; it only keeps the markers it is given.
 */
public final class MarkerLayerGroup extends InactiveLayer {
    public final List<AbstractMapRenderer> markers = new ArrayList<>();

    public MarkerLayerGroup(RenderCallback listener) {
        super(listener);
    }

    public synchronized void addMarker(AbstractMapRenderer marker) {
        if (!markers.contains(marker)) {
            markers.add(marker);
        }
    }

    public synchronized void removeMarker(AbstractMapRenderer marker) {
        markers.remove(marker);
    }
}
