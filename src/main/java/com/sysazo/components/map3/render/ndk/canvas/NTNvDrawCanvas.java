package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Canvas;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;

import java.util.Map;

/**
 * A canvas that draws into an android.graphics.Canvas (map tiles drawn to bitmaps). The native
 * side calls back into the Java canvas set with setCanvas.
 */
public class NTNvDrawCanvas extends NTNvCanvas {

    private Canvas mCanvas;
    private Map<String, byte[]> mTextureMap;

    public NTNvDrawCanvas() {
        super(ndkCreate());
    }

    /** The canvas the next draw goes into. */
    public void setCanvas(Canvas canvas) {
        mCanvas = canvas;
        ndkSetCanvas(getNative(), canvas);
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    /** Textures (fill patterns) by name, from the palette in use. */
    public void setTextureMap(Map<String, byte[]> textureMap) {
        mTextureMap = textureMap;
        ndkSetTextureMap(getNative(), textureMap);
    }

    public Map<String, byte[]> getTextureMap() {
        return mTextureMap;
    }

    /** Dash pattern (on, off, ...) of dashed lines whose intervals adjust to the scale. */
    public void setAdjustableDashIntervals(float[] intervals) {
        ndkSetAdjustableDashIntervals(getNative(), intervals);
    }

    @Override
    public void destroy() {
        mCanvas = null;
        mTextureMap = null;
        super.destroy();
    }

    private static native long ndkCreate();

    private static native boolean ndkSetCanvas(long canvas, Canvas target);

    private static native boolean ndkSetTextureMap(long canvas, Map<String, byte[]> textureMap);

    private static native boolean ndkSetAdjustableDashIntervals(long canvas, float[] intervals);
}
