package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

/**
 * レイヤー基底クラス: one step of a renderer's drawing. draw does nothing for a hidden layer.
 */
public abstract class NTNvLayer {

    private boolean mVisible = true;

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * @return false when drawing failed
     */
    public final boolean draw(NTNvCanvas canvas, NTNvRenderer renderer) {
        if (!mVisible) {
            return true;
        }
        return onDraw(canvas, renderer);
    }

    protected abstract boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer);

    /** Releases what the layer holds. */
    public void destroy() {
    }
}
