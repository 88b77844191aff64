package app.tile;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

/**
 * Map layer: the base map tiles. Stand-in: its renderer is not part of this build, so it draws
 * nothing (see InactiveLayer); it keeps the blank tile image the map options name.
 */
public final class BaseMapLayer extends InactiveLayer {
    /** Drawable shown where no tile is loaded; -1 for none. */
    public int blankTileResId = -1;

    public BaseMapLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
