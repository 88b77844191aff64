package app.map.rain;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Rain cloud tiles. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class RainLayer extends InactiveLayer {
    public RainLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
