package map.overlay2;

import app.map.MapManagerContext;
import app.map.RenderCallback;

/**
 * Base of the map's non-drawing fragments (palette, timers, copyright, route updates, holidays)
 * that the manager context keeps by tag and walks through the map's lifecycle.
 */
public abstract class MapOverlayBase {
    public final MapManagerContext mapContext;

    public MapOverlayBase(MapManagerContext context) {
        this.mapContext = context;
    }

    public abstract void onInit();

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * Called once per frame by the manager context, before the managers update.
     */
    public void onUpdateCamera(RenderCallback callback) {
        onUpdate(callback);
    }

    public void onUpdate(RenderCallback callback) {
    }
}
