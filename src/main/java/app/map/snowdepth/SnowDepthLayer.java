package app.map.snowdepth;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Snow depth tiles. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class SnowDepthLayer extends InactiveLayer {
    public SnowDepthLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
