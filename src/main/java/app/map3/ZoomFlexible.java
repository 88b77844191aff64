/*
 * ZoomLevel holding a free float zoom index, with value equality.
 */
package app.map3;

public final class ZoomFlexible implements ZoomLevel{
    public final float zoomIndex;

    public ZoomFlexible(float zoomIndex) {
        this.zoomIndex = zoomIndex;
    }

    @Override
    public float getZoomIndex() {
        return zoomIndex;
    }

    @Override
    public String toString() {
        return "ZoomFlexible(zoomIndex=" + zoomIndex + ')';
    }

    @Override
    public int hashCode() {
        return Float.hashCode(zoomIndex);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ZoomFlexible)) return false;
        ZoomFlexible zoomFlexible = (ZoomFlexible) other;
        // Float.compare makes NaN equal NaN and separates 0.0 from -0.0, in line with
        // Float.hashCode.
        return Float.compare(this.zoomIndex, zoomFlexible.zoomIndex) == 0;
    }
}
