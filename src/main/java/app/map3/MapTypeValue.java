package app.map3;

/**
 * The fixed zoom steps a preset or a camera position can name. zoomIndex is the camera zoom;
 * zoomLevel is the same step as a whole number.
 */
public enum MapTypeValue implements ZoomLevel {
    ZOOM_13(13),
    ZOOM_15(15),
    ZOOM_16(16),
    ZOOM_17(17),
    ZOOM_20(20);

    public final int zoomLevel;
    public final float value;

    MapTypeValue(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        this.value = zoomLevel;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public float getZoomIndex() {
        return value;
    }
}
