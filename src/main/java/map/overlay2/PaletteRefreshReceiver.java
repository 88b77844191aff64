/*
 * A listener that, for each event it receives, has its PaletteController re-evaluate day or night
 * mode from the current location.
 */
package map.overlay2;

import map.event.ListenerRegistry;

public final class PaletteRefreshReceiver implements ListenerRegistry.Listener {
    public final PaletteController controller;

    public PaletteRefreshReceiver(PaletteController controller
    ) {
        this.controller = controller;
    }

    @Override
    public final void onReceive() {
        controller.updateDayNightMode();
    }
}
