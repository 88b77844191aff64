package app.tile;

import android.content.Context;
import app.map.RenderCallback;
import app.map.layer.InactiveLayer;
import app.map.marker.TextureSprite2;
import map.geometry.TileCoord;

import java.util.HashMap;
import java.util.Map;

/**
 * Map layer: the base map tiles. Stand-in: its renderer is not part of this build, so it draws
 * nothing (see InactiveLayer); it keeps the blank tile image the map options name and the tile
 * textures NTMapTileManager shows.
 */
public final class BaseMapLayer extends InactiveLayer {
    /** Drawable shown where no tile is loaded; -1 for none. */
    public int blankTileResId = -1;
    /** The textures of the tiles on screen, by tile. */
    public final Map<TileCoord, TextureSprite2> textures = new HashMap<>();

    public BaseMapLayer(Context context, RenderCallback renderer) {
        super(renderer);
    }
}
