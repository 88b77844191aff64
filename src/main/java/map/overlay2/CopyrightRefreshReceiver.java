package map.overlay2;

import app.map.MapRenderer;

import map.event.ListenerRegistry;

public final class CopyrightRefreshReceiver implements ListenerRegistry.Listener {
    public final CopyrightUpdater updater;

    public CopyrightRefreshReceiver(CopyrightUpdater updater) {
        this.updater = updater;
    }

    @Override
    public final void onReceive() {
        CopyrightUpdater copyrightUpdater = updater;
        // It locks the updater, the same monitor that onUpdate holds, so the clear cannot
        // interleave with the tile comparison.
        synchronized (copyrightUpdater) {
            copyrightUpdater.lastPath.clear();
            MapRenderer renderer = (MapRenderer) copyrightUpdater.mapContext.eventHolder;

            renderer.refreshLayers();
        }
    }
}
