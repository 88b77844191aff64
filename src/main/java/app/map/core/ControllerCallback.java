package app.map.core;

import map.overlay2.CopyrightUpdater;

public final class ControllerCallback implements CopyrightUpdater.CopyrightListener {
    public final MapController controller;

    public ControllerCallback(MapController mapController) {
        this.controller = mapController;
    }
}
