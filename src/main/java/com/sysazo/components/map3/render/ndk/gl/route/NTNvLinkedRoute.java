/*
 * Native route that groups other routes: addRoute hands each child's native handle to it, and
 * clearRoute empties the group.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

public class NTNvLinkedRoute extends NTNvRoute {

    private native boolean ndkAddRoute(long instance, long routeInstance);

    private native boolean ndkClearRoute(long instance);

    private static native long ndkCreate();

    public NTNvLinkedRoute() {
        super(ndkCreate());
    }

    public void addRoute(NTNvRoute route) {
        if (route == null) {
            return;
        }
        // Only the native handle is passed; no Java reference to the child is kept here.
        ndkAddRoute(super.getNative(), route.getNative());
    }

    public void clearRoute() {
        ndkClearRoute(super.getNative());
    }

}
