package app.map.control;

import app.map.GestureBridge;

/**
 * Holds the bridge through which gesture-driven code reaches the renderer's scene.
 */
public final class GestureHandler {
    public GestureBridge bridge;

    public GestureBridge getSceneAccessor() {
        return bridge;
    }

    /** Scene layer index of a zoom level, as the map controller counts it. */
    public int getLevel(float zoom) {
        return bridge.owner.sceneLayers.speedLevel(zoom);
    }

    /** Scale level the map tiles are drawn at for a zoom level. */
    public int getScaleLevel(float zoom) {
        return bridge.owner.sceneLayers.speedLevelDelta(zoom);
    }
}
