package app.map.control;

import app.map.MapRenderer;
import app.map.TouchBridge;

/**
 * Holds the renderer and the bridge through which touch-driven code reads and changes the
 * renderer's state.
 */
public final class TouchController {
    private MapRenderer renderer;
    private TouchBridge bridge;

    public void setRenderer(MapRenderer renderer) {
        this.renderer = renderer;
    }

    public MapRenderer getOwner() {
        return renderer;
    }

    public void setBridge(TouchBridge bridge) {
        this.bridge = bridge;
    }

    public TouchBridge getStateAccessor() {
        return bridge;
    }
}
