/*
 * A map touch handler that, on each draw, empties its pending listener list and, if any listeners
 * are registered, sets its camera from the map renderer's viewport with a client area enlarged by
 * ten percent, then resets the perspective projection. Both listener lists are guarded by the lock
 * on the listeners list. It ignores key events, does nothing on load, and destroys the camera in
 * onDestroy.
 */
package app.map.render;

import app.util.CollectionFactory;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

import java.util.List;

public final class CameraRenderer extends BaseTouchHandler {

    public final NTNvCamera camera;
    public final List<RenderListener> listeners;
    public final List<RenderListener> pendingListeners;

    public CameraRenderer(RenderCallback callback) {
        super(callback);
        camera = new NTNvCamera();
        listeners = CollectionFactory.newList();
        pendingListeners = CollectionFactory.newList();
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final void onDraw(GraphicContext graphicContext, RenderCallback callback) {
        // The callback must be a MapRenderer, or this cast throws ClassCastException.
        GLCameraWrapper graph = ((MapRenderer) callback).viewport;

        synchronized (listeners) {
            for (RenderListener listener : pendingListeners) {
                synchronized (listener) {
                }
            }
            pendingListeners.clear();
        }

        // With no listeners the method returns before touching the camera or the projection.
        if (listeners.size() == 0) return;

        // Camera Setup
        graph.setProjectionPerspective();

        float viewWidth = graph.getClientWidth();
        float viewHeight = graph.getClientHeight();
        camera.set(graph);
        // Enlarges the client area by 10%: a 1000 x 800 viewport gives 1100 x 880.
        camera.setClientSize(viewWidth * 1.1f, viewHeight * 1.1f);
        camera.getBoundingRect();
        ((MapRenderer) callback).viewport.getTileZoomLevel();

        synchronized (listeners) {
            for (RenderListener listener : listeners) {
                listener.getClass();
            }
        }

        graph.setProjectionPerspective();
    }

    @Override
    public final boolean onKeyEvent(TouchEvent event) {
        // False leaves the event unconsumed.
        return false;
    }

    @Override
    public final void onDestroy() {
        camera.destroy();
    }

    @Override
    public final void onUnload() {
        synchronized (listeners) {
            for (RenderListener infoBalloon : listeners) {
                infoBalloon.getClass();
            }
            for (RenderListener infoBalloonTmp : pendingListeners) {
                infoBalloonTmp.getClass();
            }
        }
    }
}
