package app.map;

/**
 * Touch controller's way to the renderer that owns it.
 */
public final class TouchBridge {
    public final MapRenderer owner;

    public TouchBridge(MapRenderer owner) {
        this.owner = owner;
    }
}
