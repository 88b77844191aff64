package app.map.core;

import traffic.regulation.LightingMode;
import traffic.regulation.MapDataType;

/**
 * A Runnable tied to a ScenarioLauncher, which is kept in the launcher field.
 */
public final class CameraRunnable implements Runnable {
    public final MapController.ScenarioLauncher launcher;

    public CameraRunnable(MapController.ScenarioLauncher launcher, LightingMode lightingMode, MapDataType mapDataType) {
        this.launcher = launcher;
    }

    @Override // java.lang.Runnable
    public final void run() {
    }
}
