/*
 * Bridges a double animation to the map zoom. Each update is narrowed to a float and applied
 * through setZoom with the shared ValueHolder, inside a lockMap/unlockMap pair.
 */
package app.map.core;

import map.geometry.ValueHolder;

import motion.DoubleAnimation;

public final class ZoomCallback implements DoubleAnimation.DoubleListener {
    public final MapController controller;
    public final ValueHolder holder;

    public ZoomCallback(MapController mapController, ValueHolder valueHolder) {
        this.controller = mapController;
        this.holder = valueHolder;
    }

    @Override
    public final void onUpdate(double d) {
        MapController controller = this.controller;
        controller.lockMap();
        controller.setZoom((float) d, this.holder, false);
        controller.unlockMap();
    }
}
