package app.map.update;

import app.map.GLCameraWrapper;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;

import java.util.LinkedList;

import map.geometry.DatumState;
import map.geometry.TileCoord;

/**
 * Brings the map's datum state up to date for the frame the renderer is about to draw: the
 * conversion between the map data's datum and WGS 84 applies only while the data is in the Tokyo
 * datum. The camera is taken as the frame's viewport and is not changed. tiles holds the tiles the
 * viewport shows at its whole zoom level.
 */
public final class MeshCalculator {

    public final LinkedList<TileCoord> tiles = new LinkedList<>();
    private final NTNvTileScanner scanner = new NTNvTileScanner();

    public final void update(GLCameraWrapper viewport, DatumState state) {
        if (state == null) {
            return;
        }
        state.valid = state.datum == NTDatum.TOKYO;
        // A failed scan keeps the previous frame's tiles.
        if (scanner.update(viewport, (int) viewport.getTileZoomLevel(), state)) {
            tiles.clear();
            tiles.addAll(scanner.getTileList());
        }
    }
}
