/*
 * Immutable four-side padding value with equality, hashing and text over all four fields.
 */
package app.map3;

/**
 * 描画領域のパディング(Px)
 */
public final class MapPadding {
    // 左のパディング(余白)
    public final float leftPx;
    // 上のパディング(余白)
    public final float topPx;
    // 下のパディング(余白)
    public final float bottomPx;
    // 右のパディング(余白)
    public final float rightPx;

    /**
     * Arguments go left, top, bottom, right, not the usual left, top, right, bottom order, so
     * check the order at each call site.
     */
    public MapPadding(float leftPx, float topPx, float bottomPx, float rightPx) {
        this.leftPx = leftPx;
        this.topPx = topPx;
        this.bottomPx = bottomPx;
        this.rightPx = rightPx;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same left, top, bottom, right order with factor 31, matching the
        // fields equals compares.
        return (((((Float.hashCode(leftPx) * 31) + Float.hashCode(topPx)) * 31) + Float.hashCode(bottomPx)) * 31) + Float.hashCode(rightPx);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapPadding)) return false;
        MapPadding mapPadding = (MapPadding) other;
        // Float.compare makes NaN equal NaN and 0.0 differ from -0.0, which agrees with
        // Float.hashCode.
        if (Float.compare(this.leftPx, mapPadding.leftPx) != 0) return false;
        if (Float.compare(this.topPx, mapPadding.topPx) != 0) return false;
        if (Float.compare(this.bottomPx, mapPadding.bottomPx) != 0) return false;
        return Float.compare(this.rightPx, mapPadding.rightPx) == 0;
    }

    @Override
    public String toString() {
        return "MapPadding(leftPx=" + leftPx + ", topPx=" + topPx + ", bottomPx=" + bottomPx + ", rightPx=" + rightPx + ')';
    }
}
