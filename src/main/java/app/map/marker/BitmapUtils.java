/*
 * Renders ARGB_8888 bitmaps: a square dashed grid pattern, and a text label sized to its measured
 * text, with an optional outline underneath. Each call creates a new bitmap and canvas and returns
 * the bitmap to the caller. toEven rounds the text bitmap's width and height up to even numbers.
 */
package app.map.marker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.SparseArray;

public final class BitmapUtils {

    public static final Bitmap.Config CONFIG = Bitmap.Config.ARGB_8888;
    public static final BitmapUtils INSTANCE = new BitmapUtils();
    public static final SparseArray<SparseArray<Bitmap>> CACHE = new SparseArray<>();

    /**
     * 奇数なら 1 を足して偶数にする
     */
    public static int toEven(int i) {
        // A negative odd value moves toward zero: -3 % 2 is -1, so -3 becomes -2. Likewise 7
        // becomes 8, and 8 stays 8.
        return i % 2 != 0 ? i + 1 : i;
    }

    /**
     * 16×16 のマス目を描画し、{@link Bitmap} で返す
     */
    public static Bitmap createGridBitmap(int s) {
        Bitmap bitmap = Bitmap.createBitmap(s, s, CONFIG);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(-2172970);
        Paint paint = new Paint();
        paint.setPathEffect(new DashPathEffect(new float[]{2.0f, 2.0f}, 0.0f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setColor(-3752259);
        // Integer division sets the cell size, so s = 100 gives 6-pixel cells covering 96 pixels,
        // and the last 4 rows and columns get no cell lines.
        int gridSize = s / 16;
        // Each cell gets a line on its leading edge and one a pixel inside its trailing edge, so
        // neighbouring cells show two adjacent lines. Lines run from -1 to s+1 so the dashes reach
        // both borders.
        for (int i = 0; i < 16; i++) {
            float i2 = (float) (i * gridSize);
            canvas.drawLine(-1.0f, i2, (float) (s + 1), i2, paint);

            float i3 = (float) ((i + 1) * gridSize);
            canvas.drawLine(-1.0f, i3 - 1.0f, (float) (s + 1), i3 - 1.0f, paint);
            canvas.drawLine(i2, -1.0f, i2, (float) (s + 1), paint);
            canvas.drawLine(i3 - 1.0f, -1.0f, i3 - 1.0f, (float) (s + 1), paint);
        }
        return bitmap;
    }

    /**
     * テキストを描画し、{@link Bitmap} で返す。OutlinePaint があれば縁取りする
     */
    public static Bitmap createTextBitmap(String tx, Paint mainPaint, Paint OutlinePaint) {
        float f;
        int outSpacing;
        int mainSpacing;
        if (OutlinePaint != null) {
            Paint.FontMetrics outlineMetrics = OutlinePaint.getFontMetrics();
            // The baseline is placed at the ascent's magnitude, so the tallest glyphs start at the
            // bitmap's top row.
            f = Math.abs(outlineMetrics.ascent);
            outSpacing = (int) OutlinePaint.measureText(tx);
            // The cast binds before the multiply, so a stroke of 3.5 adds 6, not 7. For example,
            // text measuring 41.6 with stroke 3 gives 41 + 6 = 47, which toEven makes 48.
            outSpacing += (int) OutlinePaint.getStrokeWidth() * 2;
            mainSpacing = (int) Math.ceil(outlineMetrics.bottom - outlineMetrics.top);
            mainSpacing += (int) OutlinePaint.getStrokeWidth() * 2;
        } else {
            Paint.FontMetrics metrics = mainPaint.getFontMetrics();
            f = Math.abs(metrics.ascent);
            outSpacing = (int) mainPaint.measureText(tx);
            mainSpacing = (int) Math.ceil(metrics.bottom - metrics.top);
        }
        Bitmap bitmap = Bitmap.createBitmap(toEven(outSpacing), toEven(mainSpacing), CONFIG);
        Canvas canvas = new Canvas(bitmap);
        if (OutlinePaint != null) {
            // The outline goes down first so the main text is painted over it at the same origin.
            canvas.drawText(tx, 0.0f, f, OutlinePaint);
        }
        canvas.drawText(tx, 0.0f, f, mainPaint);
        return bitmap;
    }
}
