/*
 * Marks the touch controller owner's label layer dirty each time the ten-second timer action
 * fires. onInit takes the touch handler from the renderer, removes any earlier registration while
 * clearing the dirty flag, then registers the receiver and records that. onDestroy undoes the
 * registration the same way. timerRegistered pairs each unregister with an earlier register, so
 * running onInit again replaces the registration rather than adding another.
 */
package map.overlay2;

import app.map.MapManagerContext;
import app.map.MapRenderer;

import map.event.ListenerRegistry;
import map.event.MapAction;

import app.map.control.TouchController;

import map.overlay.MapOverlayLayer;

public final class TimerRefreshController extends MapOverlayBase {
    public TouchController settings;
    public boolean timerRegistered = false;
    public final ListenerRegistry.Listener refreshReceiver = new ListenerRegistry.Listener() {
        @Override
        public final void onReceive() {
            TimerRefreshController self;
            TimerRefreshController outer = self = TimerRefreshController.this;
            // The receiver locks the controller, the same monitor used when onInit and onDestroy
            // clear the flag, so a timer tick and a teardown do not interleave.
            synchronized (self) {
                MapOverlayLayer layer = outer.settings.getOwner().labelLayer;
                // A missing label layer is skipped, so ticks before the layer exists do nothing.
                if (layer != null) {
                    layer.dirty = true;
                }
            }
        }
    };

    @Override
    public final void onInit() {
        // settings is assigned before registering, because the receiver dereferences it on every
        // tick.
        this.settings = ((MapRenderer) super.mapContext.eventHolder).touchHandler;

        if (this.timerRegistered) {
            MapManagerContext context = super.mapContext;
            context.unregister(this.refreshReceiver);

            synchronized (this) {
                MapOverlayLayer layer = this.settings.getOwner().labelLayer;
                if (layer != null) {
                    // Clearing the flag on unregister leaves no stale dirty mark from the old
                    // registration.
                    layer.dirty = false;
                }
            }
            this.timerRegistered = false;
        }

        super.mapContext.register(this.refreshReceiver, MapAction.ACTION_UPDATE_TIMER_INTERVAL_10_SEC);
        this.timerRegistered = true;
    }

    @Override
    public final void onDestroy() {
        if (this.timerRegistered) {
            ListenerRegistry.Listener receiver = this.refreshReceiver;
            MapManagerContext context = super.mapContext;
            context.unregister(receiver);

            synchronized (this) {
                MapOverlayLayer layer = this.settings.getOwner().labelLayer;
                if (layer != null) {
                    layer.dirty = false;
                }
            }
            this.timerRegistered = false;
        }
    }

    public TimerRefreshController(MapManagerContext context) {
        super(context);
    }
}
