package app.map.routeguide;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Route guide marks. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class RouteGuideLayer extends InactiveLayer {
    public RouteGuideLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
