/*
 * Map layer that fills the view with one RGBA colour under an orthographic 2D projection, starting
 * at the bottom of the sky rectangle. Drawing is skipped while any colour component equals -1. Key
 * events are never consumed, and load, destroy and unload do nothing.
 */
package app.mapoverlay;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.touch.TouchEvent;
import app.map.gl.GraphicContext;
import app.map.gl.RectRenderer;
import app.map.layer.BaseTouchHandler;

import map.geometry.RgbaFloatColor;

public final class ColorRectOverlay extends BaseTouchHandler {
    /**
     * One rectangle renderer, kept by this layer and reused by every draw.
     */
    public final RectRenderer renderer = new RectRenderer();
    // Fixed at -1, which disables drawing.
    public final float red;
    public final float green;
    public final float blue;
    /**
     * Passed as the alpha component of the fill colour.
     */
    public final float intensity;

    public ColorRectOverlay(RenderCallback renderCallback) {
        super(renderCallback);
        // The colour fields are set under the same lock that onDraw holds, and the listener is
        // notified only after all four are set.
        synchronized (this) {
            this.red = -1.0f;
            this.green = -1.0f;
            this.blue = -1.0f;
            this.intensity = -1.0f;
            notifyListener();
        }
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
    }

    @Override
    public final synchronized void onDraw(GraphicContext graphicContext, RenderCallback renderCallback) {
        // A single -1 component is enough to skip the whole frame.
        if (this.red == -1.0f || this.green == -1.0f || this.blue == -1.0f || this.intensity == -1.0f) {
            return;
        }
        // Assumes the callback is a MapRenderer; any other type throws ClassCastException here.
        GLCameraWrapper viewport = ((MapRenderer) renderCallback).viewport;
        // Switches the camera to a 2D orthographic projection before drawing, so the rectangle
        // coordinates below are read in that projection.
        viewport.setProjectionOrtho2D();
        float bottom = viewport.getSkyRect().bottom;
        // The rectangle starts at x 0 and the sky rectangle's bottom y, and is sized to the client
        // width and height.
        this.renderer.draw(graphicContext, viewport, null, 0.0f, bottom, viewport.getClientWidth(), viewport.getClientHeight(), new RgbaFloatColor(this.red, this.green, this.blue, this.intensity), false);
    }

    @Override
    public final boolean onKeyEvent(TouchEvent touchEvent) {
        // Returning false leaves every key event for other handlers.
        return false;
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final synchronized void onUnload() {
    }
}
