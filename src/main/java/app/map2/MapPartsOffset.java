/*
 * Holds the horizontal and vertical offsets for map parts as an immutable value. The horizontal
 * offset is always 20, whatever the arguments. A bit in defaultsMask replaces the supplied offsetY
 * with 0. Equality and hashing compare both floats through Float.compare and Float.hashCode, so
 * the two stay consistent for NaN and signed zero.
 */
package app.map2;


public final class MapPartsOffset {

    public static final MapPartsOffset.Companion Companion = new MapPartsOffset.Companion();
    public final float offsetHorizontal;
    public final float offsetY;

    public MapPartsOffset() {
        // Mask 3 has the value-2 bit set, so the 0.0f argument is discarded and offsetY ends up 0.
        this(0.0f, 3);
    }

    // Bit 2 of the mask selects the default offsetY.
    public MapPartsOffset(float offsetY, int defaultsMask) {
        // Neither argument affects this field, so every instance has a horizontal offset of 20.
        this.offsetHorizontal = 20.0f;
        // For example, (12f, 0) keeps 12 as offsetY, while (12f, 2) or (12f, 3) stores 0.
        this.offsetY = (defaultsMask & 2) != 0 ? 0.0f : offsetY;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MapPartsOffset)) {
            return false;
        }
        MapPartsOffset mapPartsOffset = (MapPartsOffset) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.offsetHorizontal, mapPartsOffset.offsetHorizontal) == 0 && Float.compare(this.offsetY, mapPartsOffset.offsetY) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.offsetY) + (Float.hashCode(this.offsetHorizontal) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("MapPartsOffset(offsetHorizontal=");
        sb.append(this.offsetHorizontal);
        sb.append(", offsetY=");
        return sb.append(this.offsetY).append(')').toString();
    }

    public static final class Companion {
    }
}
