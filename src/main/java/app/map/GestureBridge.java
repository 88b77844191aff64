package app.map;

/**
 * Gesture handler's way to the renderer that owns it.
 */
public final class GestureBridge {
    public final MapRenderer owner;

    public GestureBridge(MapRenderer owner) {
        this.owner = owner;
    }
}
