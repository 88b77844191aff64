/*
 * Immutable guide-arrow style: inner and outer colours and widths, body length and three shape
 * flags. It can only be built with fixed defaults. equals and hashCode cover all eight fields.
 * Floats are compared with Float.compare and hashed by bit pattern, so both methods agree even for
 * NaN and signed zero.
 */
package overlay;

import android.graphics.Color;

/**
 * ガイド矢印の表示スタイル設定データクラス。
 *
 */
public final class ArrowStyle {

    /**
     * Opaque yellow inner colour and opaque grey outer colour, built from alpha, red, green and
     * blue components.
     */
    public static final int DEFAULT_IN_COLOR = Color.argb(255, 255, 255, 0);
    public static final int DEFAULT_OUT_COLOR = Color.argb(255, 136, 136, 136);

    /**
     * 矢印内側色.
     */
    public final int inColor;
    /**
     * 矢印外側色.
     */
    public final int outColor;
    /**
     * 矢印内側幅.
     */
    public final float inWidth;
    /**
     * 矢印外側幅.
     */
    public final float outWidth;
    /**
     * 矢印矢本体長さ.
     */
    public final float bodyLength;
    /**
     * 長さ単位種別. true:ピクセル単位
     */
    public final boolean isPixelLength;
    /**
     * 角型. true:角型、false:丸型
     */
    public final boolean isSharpArrow;
    /**
     * 角系. true:丸系、false:角系
     */
    public final boolean isRoundCap;

    /**
     * 既定値で生成する.
     */
    public ArrowStyle() {
        this.inColor = ArrowStyle.DEFAULT_IN_COLOR;
        this.outColor = ArrowStyle.DEFAULT_OUT_COLOR;
        this.inWidth = -1.0f;
        this.outWidth = -1.0f;
        // The length 50 counts in pixels, because isPixelLength is set to true next.
        this.bodyLength = 50.0f;
        this.isPixelLength = true;
        this.isSharpArrow = false;
        this.isRoundCap = true;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArrowStyle)) {
            return false;
        }
        ArrowStyle style = (ArrowStyle)obj;
        return inColor == style.inColor
                && outColor == style.outColor
                && Float.compare(this.inWidth, style.inWidth) == 0
                && Float.compare(this.outWidth, style.outWidth) == 0
                && Float.compare(this.bodyLength, style.bodyLength) == 0
                && this.isPixelLength == style.isPixelLength
                && this.isSharpArrow == style.isSharpArrow
                && this.isRoundCap == style.isRoundCap;

    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier chain over the same fields equals compares, with each boolean
        // adding 1 or 0.
        int result = inColor;
        result = 31 * result + outColor;
        result = 31 * result + Float.floatToIntBits(this.inWidth);
        result = 31 * result + Float.floatToIntBits(this.outWidth);
        result = 31 * result + Float.floatToIntBits(this.bodyLength);
        result = 31 * result + (this.isPixelLength ? 1 : 0);
        result = 31 * result + (this.isSharpArrow ? 1 : 0);
        result = 31 * result + (this.isRoundCap ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NTGuideArrowStyle(inColor=" + this
                .inColor + ", outColor=" + this.outColor + ", inWidth=" + this
                .inWidth + ", outWidth=" + this.outWidth + ", bodyLength=" + this
                .bodyLength + ", isPixelLength=" + this.isPixelLength + ", isSharpArrow=" + this
                .isSharpArrow + ", isRoundCap=" + this.isRoundCap + ")";
    }
}
