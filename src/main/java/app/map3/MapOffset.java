/*
 * Immutable offset value with value equality; the constructor fixes percentRatioX at 0, so only
 * the Y ratio varies.
 */
package app.map3;

/**
 * オフセット量
 */
public final class MapOffset {
    public final int percentRatioX;
    public final int percentRatioY;

    public MapOffset(int percentRatioY) {
        this.percentRatioX = 0;
        this.percentRatioY = percentRatioY;
    }

    @Override
    public String toString() {
        return "MapOffset(percentRatioX=" + percentRatioX + ", percentRatioY=" + percentRatioY + ')';
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so X=0, Y=10 gives 0*31+10 = 10.
        return (Integer.hashCode(percentRatioX) * 31) + Integer.hashCode(percentRatioY);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MapOffset)) return false;
        MapOffset mapOffset = (MapOffset) other;
        // Both fields must match; X is 0 for every instance this constructor makes.
        if (this.percentRatioX != mapOffset.percentRatioX) return false;
        return this.percentRatioY == mapOffset.percentRatioY;
    }
}
