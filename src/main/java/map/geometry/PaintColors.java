package map.geometry;

import android.graphics.Color;

public final class PaintColors {

    /**
     * デフォルト色.
     */
    public static final int DEFAULT_FILL = Color.argb(30,0,64,255);
    /**
     * Same blue as the fill. Alpha 30 of 255 is about 12% opacity.
     */
    public static final int DEFAULT_STROKE = Color.argb(30,0, 64, 255);

    /**
     * Same blue with alpha 140 of 255, about 55% opacity.
     */
    public static final int HIGHLIGHT = Color.argb(140,0, 64, 255);

    // -- Public fields --------------------------------------------------------------------------

    public final int red;
    public final int green;
    public final int blue;

    // -- Constructor ----------------------------------------------------------------------------

    /**
     * Constructor.
     *
     * @param red Red value.
     * @param green Green value.
     * @param blue Blue value.
     */
    public PaintColors(int red, int green, int blue) {
        // Values are stored as given; no 0 to 255 range check is made.
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
