package app.map.layer;

import android.view.MotionEvent;

import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.touch.TouchEvent;

/**
 * Stand-in base for the map layers whose renderers are not part of this build (the map renderer
 * is not rebuilt): such a layer draws nothing and consumes no input. It only keeps its renderer
 * and its visible flag, so the render tree can be built and toggled as the map screen does.
 */
public abstract class InactiveLayer implements TouchHandler {
    public final RenderCallback listener;
    public boolean visible = true;

    protected InactiveLayer(RenderCallback listener) {
        this.listener = listener;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean dispatchKeyEvent(TouchEvent touchEvent) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void draw(GraphicContext context, RenderCallback callback) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onLoad(GraphicContext context) {
    }

    @Override
    public void onUnload() {
    }
}
