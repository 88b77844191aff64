/*
 * Base class for map markers that draw a bitmap texture at a geographic location. Subclasses
 * supply the bitmap through loadBitmap. draw turns it into a texture on the LabelLayout only when
 * none exists or pending asks for a rebuild. It then projects the location to screen coordinates
 * and renders in 2D before restoring perspective.
 */
package typhoon;

import app.map.gl.GraphicContext;
import app.map.marker.TextureSprite2;

import label.LabelLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

/**
 * 台風マーカーの描画基底クラス
 */
public abstract class BaseMarker {

    public final Context context;
    public final LabelLayout marker;
    public final NTGeoLocation location;
    public boolean pending = false;

    public BaseMarker(Context context, NTGeoLocation location) {
        this.context= context;
        this.location = location;
        // The initial position is replaced by setPosition on every draw call.
        this.marker = new LabelLayout(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    public abstract Bitmap loadBitmap(Context context);

    public final void draw(GraphicContext gc, NTNvGLCamera camera) {
        if (location == null) {
            return;
        }
        // Releasing the texture makes the null check below reload the bitmap, so changed paints or
        // text take effect.
        if (pending) {
            marker.releaseTexture(gc);
            pending = false;
        }
        if (marker.getTexture() == null) {
            Bitmap bitmap = loadBitmap(context);
            if (bitmap == null) {
                // The texture stays null, so the next draw tries loadBitmap again.
                return;
            }
            TextureSprite2 texture = new TextureSprite2(gc, bitmap);
            marker.setTexture(texture, LabelLayout.CameraMode.NORMAL);
            // The bitmap is recycled after upload, so loadBitmap has to hand back a new bitmap on
            // each call.
            bitmap.recycle();
        }
        camera.setProjectionOrtho2D();
        PointF projected = camera.worldToClient(location);
        marker.setPosition(projected.x, projected.y);
        marker.render(gc, camera);
        // Restores perspective so later map rendering in the same frame is not left in 2D mode.
        camera.setProjectionPerspective();
    }

}
