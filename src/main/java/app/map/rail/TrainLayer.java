package app.map.rail;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: Train lines. Stand-in: its renderer is not part of this build, so it draws nothing
 * (see InactiveLayer).
 */
public final class TrainLayer extends InactiveLayer {
    public TrainLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
