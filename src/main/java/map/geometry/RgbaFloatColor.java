/*
 * Stores a color as four floats in red, green, blue, alpha order, each clamped to the range 0 to
 * 1.
 */
package map.geometry;

import android.graphics.Color;

import androidx.annotation.ColorInt;

import kotlin.ranges.RangesKt;

/**
 * An RGBA color representation with float values.
 */
public final class RgbaFloatColor {

    public final float[] components = new float[4];

    public RgbaFloatColor(float red, float green, float blue, float alpha) {
        components[0] = RangesKt.coerceIn(red,   0F, 1F);
        components[1] = RangesKt.coerceIn(green, 0F, 1F);
        components[2] = RangesKt.coerceIn(blue,  0F, 1F);
        components[3] = RangesKt.coerceIn(alpha, 0F, 1F);
    }

    public RgbaFloatColor(int redFrom0to255,  int greenFrom0to255,
                          int blueFrom0to255, int alphaFrom0to255) {
        // Divides each 0 to 255 channel by 255, so 128 gives about 0.502; out-of-range values such
        // as 300 are clamped to 1 by the float constructor.
        this(redFrom0to255   / 255F,
             greenFrom0to255 / 255F,
             blueFrom0to255  / 255F,
             alphaFrom0to255 / 255F);
    }

    public RgbaFloatColor(@ColorInt int color) {
        // Unpacks a packed color int into its four channels.
        this(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color));
    }
}
