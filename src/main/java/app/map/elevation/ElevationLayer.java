package app.map.elevation;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Elevation shading. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class ElevationLayer extends InactiveLayer {
    public ElevationLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
