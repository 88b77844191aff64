package map.overlay;

/**
 * The overlay layer's item callback: an item whose state is reset makes the layer ask for a
 * redraw.
 */
public final class OverlayListener implements OverlayItem.Callback {
    public final MapOverlayLayer layer;

    public OverlayListener(MapOverlayLayer layer) {
        this.layer = layer;
    }
}
