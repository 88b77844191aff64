package app.map.core;

import app.map.MapRendererCallback;

import traffic.regulation.LightingMode;
import traffic.regulation.MapDataType;

/**
 * A Runnable tied to the map controller's renderer callback, which is kept in the launcher field.
 */
public final class CameraRunnable implements Runnable {
    public final MapRendererCallback launcher;

    public CameraRunnable(MapRendererCallback launcher, LightingMode lightingMode, MapDataType mapDataType) {
        this.launcher = launcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
