/*
 * Defers one RouteListener call as a Runnable. The listener and sample are fixed at construction,
 * and each run delivers that same sample to that listener.
 */
package app.map.core;

import map.geometry.LocationSample;

public final class ListenerCallback implements Runnable {
    public final CameraMover.RouteListener listener;
    public final LocationSample sample;

    public ListenerCallback(CameraMover.RouteListener routeListener, LocationSample locationSample) {
        this.listener = routeListener;
        this.sample = locationSample;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.onRoute(this.sample);
    }
}
