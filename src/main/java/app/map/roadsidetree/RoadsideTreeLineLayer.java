package app.map.roadsidetree;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Roadside trees drawn as lines. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class RoadsideTreeLineLayer extends InactiveLayer {
    public RoadsideTreeLineLayer(RenderCallback renderer) {
        super(renderer);
    }
}
