package app.map.customroute;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Customized route shapes. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class CustomRouteLayer extends InactiveLayer {
    public CustomRouteLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
