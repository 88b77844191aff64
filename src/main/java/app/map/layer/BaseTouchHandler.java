/*
 * Base for map layers that gates input and drawing. Key and touch dispatch run only while enabled,
 * and drawing also needs suppressed to be false. Subclasses supply onDraw and onKeyEvent, and
 * touches are unhandled by default. Changing enabled asks the listener to refresh layers.
 */
package app.map.layer;

import app.map.MapRenderer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.touch.TouchEvent;

import android.view.MotionEvent;

public abstract class BaseTouchHandler implements TouchHandler {
    public boolean enabled;
    public final RenderCallback listener;
    /**
     * Blocks drawing only; input dispatch depends on enabled alone.
     */
    public boolean suppressed;

    public BaseTouchHandler(RenderCallback renderCallback) {
        this.listener = renderCallback;
        this.enabled = true;
    }

    @Override
    public final boolean dispatchKeyEvent(TouchEvent touchEvent) {
        if (this.enabled) {
            return onKeyEvent(touchEvent);
        }
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return onTouchEvent(event);
        }
        return false;
    }

    @Override
    public final void draw(GraphicContext context, RenderCallback callback) {
        if (this.suppressed) {
            return;
        }
        if (this.enabled) {
            onDraw(context, callback);
        }
    }

    /**
     * The listener must be a MapRenderer or null, because it is cast before refreshLayers is
     * called; when it is null this does nothing.
     */
    public final void notifyListener() {
        RenderCallback renderCallback = this.listener;
        if (renderCallback != null) {
            ((MapRenderer) renderCallback).refreshLayers();
        }
    }

    public abstract void onDraw(GraphicContext context, RenderCallback callback);

    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public abstract boolean onKeyEvent(TouchEvent touchEvent);

    public void setEnabled(boolean enabled) {
        // Setting the current value returns early, so no refresh is requested.
        if (this.enabled == enabled) {
            return;
        }
        this.enabled = enabled;
        notifyListener();
    }
}
