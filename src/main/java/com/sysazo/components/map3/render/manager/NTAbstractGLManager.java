/*
 * Base for map managers that hold the shared MapManagerContext. Lifecycle hooks default to no-ops
 * for subclasses to override, and the helper accessors reach the renderer by casting the context's
 * eventHolder to MapRenderer, which must therefore be of that type.
 */
package com.sysazo.components.map3.render.manager;

import app.map.MapManagerContext;
import app.map.MapRenderer;

import app.map.gl.GraphicContext;

import app.map.RenderCallback;

import app.map.control.GLLayerHelper;
import app.map.control.GestureHandler;

import event.OverlayEvent;

import android.content.Intent;

public abstract class NTAbstractGLManager {

    protected final MapManagerContext mMapGLContext;

    public NTAbstractGLManager(MapManagerContext mapGLContext) {
        mMapGLContext = mapGLContext;
    }

    /**
     * init is the one method every subclass must supply.
     */
    public abstract void init();

    public void onStart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onUnload() {
    }

    public void invalidate() {
        ((MapRenderer) mMapGLContext.eventHolder).refreshLayers();
    }

    public void notifyHandlerEvent(OverlayEvent event, Intent intent) {
    }

    public GLLayerHelper getGLLayerHelper() {
        // Returns the same cameraController as getMapGLRendererHelper.
        return ((MapRenderer) mMapGLContext.eventHolder).cameraController;
    }

    public GestureHandler getMapStatusHelper() {
        return ((MapRenderer) mMapGLContext.eventHolder).gestureHandler;
    }

    public GLLayerHelper getMapGLRendererHelper() {
        return ((MapRenderer) mMapGLContext.eventHolder).cameraController;
    }

    public void updateCamera(GraphicContext graphicContext, RenderCallback renderCallback) {
    }
}
