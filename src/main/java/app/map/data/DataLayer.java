package app.map.data;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Data source shapes. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class DataLayer extends InactiveLayer {
    public DataLayer(RenderCallback renderer) {
        super(renderer);
    }
}
