/*
 * Draws 3D landmark models on each frame. onDraw copies the tile list under a lock, then visits
 * tiles whose minZoom is at or below the current zoom. Past maxZoom a tile renders itself.
 * Otherwise its model is drawn only if tileCache accepts its padded screen bounds, with a tilt
 * derived from the camera. Load, unload and destroy do nothing, and touch events are not consumed.
 */
package app.landmark;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.touch.TouchEvent;

import app.map.cache.RectIndex;
import app.map.layer.BaseTouchHandler;

import android.graphics.PointF;

import java.util.LinkedList;

public final class LandmarkOverlay extends BaseTouchHandler {

    public final float fadeStart = 0.86f;
    public final float fadeEnd = 0.4f;

    public final LinkedList<LandmarkTile> tiles = new LinkedList<>();
    public final LinkedList<LandmarkTile> visibleTiles = new LinkedList<>();
    /**
     * Cleared on each frame, so the overlap checks only compare tiles within that frame's pass.
     */
    public final RectIndex tileCache = new RectIndex(256);
    /** Alpha and ambient light the landmark models take when they are added. */
    public float alpha = 1f;
    public float ambient = 1f;

    public LandmarkOverlay(RenderCallback render) {
        super(render);
    }

    @Override
    public final synchronized void onDraw(GraphicContext context, RenderCallback render) {

        // Returning early leaves the camera projection untouched when there is nothing to draw.
        if (tiles.isEmpty()) {
            return;
        }

        GLCameraWrapper viewport = ((MapRenderer) render).viewport;
        viewport.setProjectionPerspective();
        float zoom = viewport.getTileZoomLevel();

        // onDraw already holds the overlay's lock. Locking tiles as well keeps the copy from
        // interleaving with other code that holds the tiles lock.
        synchronized (tiles) {
            visibleTiles.clear();
            visibleTiles.addAll(tiles);
            tileCache.clear();
            for (LandmarkTile tile : visibleTiles) {
                if (tile.minZoom <= zoom) {
                    // Past maxZoom the tile draws at mesh scale with zero tilt and skips the
                    // overlap check.
                    if (tile.maxZoom < zoom) {
                        tile.render(context, ((MapRenderer) render).viewport);
                    } else if (tileCache.tryAddRegion(tile.screenBounds(viewport), null)) {
                        PointF location = viewport.worldToGround(tile.location);
                        float scale = tile.scale * tile.zoomFactor;
                        float direction = tile.direction - viewport.getDirection();
                        // The tilt passed on is 45 minus the camera tilt. For example, a camera
                        // tilt of 30 gives 15, and a tilt of 45 or more gives 0.
                        if (45.f > viewport.getTilt()) {
                            float tilt = 45.f - viewport.getTilt();
                            tile.glbModel.render(context, viewport, location, scale, direction, tilt);
                        } else {
                            tile.glbModel.render(context, viewport, location, scale, direction, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onLoad(GraphicContext context) {

    }

    @Override
    public final void onUnload() {

    }

    @Override
    public final void onDestroy() {

    }

    @Override
    public final boolean onKeyEvent(TouchEvent event) {
        return false;
    }

}
