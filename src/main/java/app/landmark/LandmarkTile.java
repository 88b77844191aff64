/*
 * Holds one landmark's position, scale, heading, zoom band, geographic bounds and model data.
 * screenBounds computes a padded rectangle for overlap checks and stores zoomFactor as it goes.
 * render builds the model from renderData on first use and draws it at the mesh-level scale.
 */
package app.landmark;

import app.map.GLCameraWrapper;

import app.map.gl.GraphicContext;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;

public final class LandmarkTile {

    public NTGeoLocation location;
    public float scale;
    public float direction;
    public float minZoom;
    public float maxZoom;
    public float zoomFactor;
    public NTGeoRect bounds;
    public byte[] renderData;
    public NTNvGlb glbModel;

    /**
     * 各Landmarkのサイズを目安として、判定範囲を広げた矩形を返す.
     */
    public final RectF screenBounds(GLCameraWrapper gc) {
        // Stored on the tile as a side effect, so LandmarkOverlay can read it after this call.
        zoomFactor = NTNvTile.calcZoom(4, maxZoom, gc.getTileSize());
        float rangeZoom = scaleForLevel(gc.getMeshScale(), gc.getMeshZoom());
        // With zoomFactor 2 and rangeZoom 1, areaScale is 1, and each side is padded by half the
        // bounds span, which doubles the rectangle's size. A ratio below 1 gives negative padding
        // and shrinks the rectangle.
        float areaScale = 1.f / rangeZoom * zoomFactor - 1.f;
        float paddingX = (areaScale * (bounds.getDelataLon() / 2));
        float paddingY = (areaScale * (bounds.getDeltaLan() / 2));
        return new RectF(bounds.mMinLocation.x - paddingX, bounds.mMinLocation.y - paddingY,
                         bounds.mMaxLocation.x + paddingX, bounds.mMaxLocation.y + paddingY);
    }

    /**
     * メッシュスケールのレベルに応じて縮尺した値を返す.
     */
    public static float scaleForLevel(int level, float range) {
        // For example, level 0 with range 800 returns 2, and level 2 divides by 50/3, so range 10
        // returns 0.6.
        switch (level) {
            case 0: return range / 400.f;
            case -1: return range / 2000.f;
            case 1: return range / (200.f / 3);
            case 2: return range / (50.f / 3);
            case 3: return range / 5.f;
            case -2: return range / 4000.f;
            case -3: return range / 12000.f;
            case -4: return range / 36000.f;
        }
        // Levels outside -4 to 3 return the range unchanged.
        return range;
    }

    public final void render(GraphicContext gc, GLCameraWrapper viewport) {
        // The model is built from renderData only when none exists yet, and is reused on later
        // calls.
        if (glbModel == null) glbModel = new NTNvGlb(renderData);

        float meshZoom = scaleForLevel(viewport.getMeshScale(), viewport.getMeshZoom());
        PointF location = viewport.worldToGround(this.location);
        // Here the scale uses the mesh-level value, while LandmarkOverlay's own draw path uses
        // zoomFactor.
        float scale = this.scale * meshZoom;
        float direction = this.direction - viewport.getDirection();
        glbModel.render(gc, viewport, location, scale, direction, 0);
    }

}
