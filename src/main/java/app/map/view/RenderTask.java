/*
 * Timer tick that advances map animation and asks for a frame only when the listener reports one
 * is needed.
 */
package app.map.view;

import java.util.TimerTask;

public final class RenderTask extends TimerTask {
    public final MapGLSurfaceView owner;

    public RenderTask(MapGLSurfaceView owner) {
        this.owner = owner;
    }

    public void run() {
        if(!owner.rendering) {
            return;
        }
        // Cleared first, so later ticks wait until onDrawFrame sets it again; restored at once
        // when no frame is needed.
        owner.rendering = false;
        boolean requestRender = false;
        RenderSurface.RenderListener listener = owner.listener;
        if(listener != null) {
            System.currentTimeMillis();
            requestRender = ((MapTouchHandler) listener).advanceAnimation();
        }
        if(requestRender) {
            owner.requestRender();
        } else {
            owner.rendering = true;
        }
    }
}
