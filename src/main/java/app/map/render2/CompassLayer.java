package app.map.render2;

import java.util.ArrayList;
import java.util.List;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Layer of the current-position overlay and the markers shown with it. The map renderer is not
 * rebuilt, so, like the other stand-in layers, it draws nothing and consumes no input; it only
 * keeps the overlay and the markers it is given.
 */
public final class CompassLayer extends InactiveLayer {
    public FloorOverlay overlay;
    public final List<AbstractMapRenderer> markers = new ArrayList<>();

    public CompassLayer(RenderCallback listener) {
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
