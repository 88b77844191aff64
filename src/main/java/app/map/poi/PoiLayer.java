package app.map.poi;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: POI icons of the base map. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class PoiLayer extends InactiveLayer {
    public PoiLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
