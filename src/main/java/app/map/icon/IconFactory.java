package app.map.icon;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the default map label icon: a dark dot with a white rim, 12dp across.
 */
public final class IconFactory {

    private static final float SIZE_DP = 12f;
    private static final float RIM_DP = 2f;

    private IconFactory() {
    }

    /**
     * @param density the display density, e.g. 2.0 gives a 24 x 24 pixel icon
     */
    public static Bitmap create(float density) {
        int size = Math.max(1, Math.round(SIZE_DP * density));
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float radius = size / 2f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(radius, radius, radius, paint);
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(radius, radius, Math.max(0f, radius - RIM_DP * density), paint);
        return bitmap;
    }
}
