/*
 * Zoom level contract exposing one float index, plus an empty singleton companion.
 */
package app.map3;

public interface ZoomLevel {

    static final class ZoomLevelCompanion {
        public static final ZoomLevel.ZoomLevelCompanion INSTANCE = new ZoomLevel.ZoomLevelCompanion();
    }

    /**
     * Points at the single companion instance, which has no members.
     */
    static final ZoomLevel.ZoomLevelCompanion Companion = ZoomLevel.ZoomLevelCompanion.INSTANCE;

    float getZoomIndex();

}
