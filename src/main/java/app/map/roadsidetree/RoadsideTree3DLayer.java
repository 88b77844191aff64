package app.map.roadsidetree;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Roadside trees drawn as 3D models. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class RoadsideTree3DLayer extends InactiveLayer {
    public RoadsideTree3DLayer(RenderCallback renderer) {
        super(renderer);
    }
}
