/*
 * Contract for a map layer: key and touch dispatch that return whether the event was handled,
 * drawing, and load, unload and destroy calls.
 */
package app.map.layer;

import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import app.map.touch.TouchEvent;

import android.view.MotionEvent;

public interface TouchHandler {
    boolean dispatchKeyEvent(TouchEvent touchEvent);

    boolean dispatchTouchEvent(MotionEvent event);

    void draw(GraphicContext context, RenderCallback callback);

    void onDestroy();

    void onLoad(GraphicContext context);

    void onUnload();
}
