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
}
