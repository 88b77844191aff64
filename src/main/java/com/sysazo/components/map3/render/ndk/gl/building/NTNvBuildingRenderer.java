/*
 * Wraps a native building renderer behind a handle that the constructor creates and destroy
 * releases. The constructor binds a mesh loader and a default color alpha. The setters pass
 * palette, exclusion rectangles, alpha and shadow settings to native code and clear the matching
 * cache, so the next render uses the new values. Alpha, the shadow flag, shadow color and shadow
 * calendar are also kept in fields, so a repeated call with an unchanged value skips both the
 * native call and the cache clear. draw renders at only one mesh scale.
 */
package com.sysazo.components.map3.render.ndk.gl.building;

import app.map.gl.GraphicContext;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.Calendar;

public class NTNvBuildingRenderer {

    /**
     * Mesh scale at which draw renders; at any other scale draw returns false without calling
     * native code.
     */
    private static int BUILDING_SCALE = 4;

    private static final int DEFAULT_SHADOW_COLOR = 0xc0000000;
    /**
     * Starting alpha byte; 192 / 255 gives an initial getAlpha of about 0.753.
     */
    private static final char DEFAULT_COLOR_ALPHA = 192;

    /**
     * Native renderer handle from ndkCreate; every native call receives it, and destroy sets it to
     * 0.
     */
    private long mInstance;
    private float mAlpha;

    private boolean mShadowEnabled = false;
    private int mShadowColor = DEFAULT_SHADOW_COLOR;
    /**
     * Clone of the last calendar applied, which setShadowCalendar compares against; it stays null
     * until the first non-null calendar is set.
     */
    private Calendar mShadowCalendar = null;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();
    private native boolean ndkSetLoader(long instance, long meshLoaderInstance);
    private native boolean ndkSetPalette(long instance, long paletteInstance);
    private native boolean ndkSetExcludes(long instance, Rect[] excludes);
    private native boolean ndkSetColorAlpha(long instance, char colorAlpha);

    private native boolean ndkSetShadowEnabled(long instance, boolean enabled);
    private native boolean ndkSetShadowTime(long instance, long sec);
    private native boolean ndkSetShadowColor(long instance, int shadowColor);
    private native boolean ndkClearShadowCache(long instance);

    private native boolean ndkClearCache(long instance);
    private native boolean ndkClearExcludes(long instance);
    private native boolean ndkRender(long instance, long graphicInstance, long projectionCameraInstance);
    private native boolean ndkDisposeAll(long instance);
    private native boolean ndkDestroy(long instance);

    public NTNvBuildingRenderer(INTNvMeshLoader loader) {
        mInstance = ndkCreate();
        ndkSetLoader(mInstance, loader.getNative());
        ndkSetColorAlpha(mInstance, DEFAULT_COLOR_ALPHA);
        // Keeps the Java-side alpha equal to the native default, so calling setAlpha(getAlpha())
        // right after construction does nothing.
        mAlpha = (float) DEFAULT_COLOR_ALPHA / 0xff;
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public void dispose() {
        ndkDisposeAll(mInstance);
    }

    /**
     * {@link NTNvProjectionCamera#getMeshScale()} が建物用のスケールの場合のみ描画を行う。
     */
    public synchronized boolean draw(GraphicContext graphicContext, NTNvProjectionCamera projectionCamera) {
        if (BUILDING_SCALE != projectionCamera.getMeshScale()) {
            return false;
        }

        return ndkRender(
                mInstance,
                graphicContext.getGraphic().getInstance(),
                projectionCamera.getNative());
    }

    public void setPalette(INTNvPalette palette) {
        if (palette == null) {
            return;
        }
        // The cache is cleared before the palette changes, so nothing built with the old palette
        // is reused.
        ndkClearCache(mInstance);
        ndkSetPalette(mInstance, palette.getNative());
    }

    public void setExcludes(Rect[] excludes) {
        if (excludes == null) {
            return;
        }
        ndkSetExcludes(mInstance, excludes);
        ndkClearCache(mInstance);
    }

    public void clearExclude() {
        ndkClearExcludes(mInstance);
        ndkClearCache(mInstance);
    }

    public void clearCache() {
        ndkClearCache(mInstance);
    }

    public synchronized void setAlpha(float alpha) {
        if (alpha == mAlpha) {
            return;
        }
        // Converts the float to a byte value by truncation; for example, 0.5 gives 127.5, which
        // becomes 127. The cache is cleared afterwards so the new alpha takes effect.
        ndkSetColorAlpha(mInstance, (char) (255 * alpha));
        clearCache();
        mAlpha = alpha;
    }

    public float getAlpha() {
        return mAlpha;
    }

    public synchronized void setShadowEnabled(boolean enabled) {
        if (mShadowEnabled == enabled) {
            return;
        }
        ndkSetShadowEnabled(mInstance, enabled);
        mShadowEnabled = enabled;
    }

    public boolean isShadowEnabled() {
        return mShadowEnabled;
    }

    public synchronized void setShadowCalendar(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        if (calendar.equals(mShadowCalendar)) {
            return;
        }
        // The copy means later changes to the caller's calendar neither change the stored value
        // nor affect the equality check above.
        final Calendar tempCal = (Calendar) calendar.clone();
        // Subtracts the zone's raw offset, which leaves out daylight saving, and then converts to
        // seconds; for example, 36,000,000 ms with a 32,400,000 ms offset gives 3,600 seconds.
        final long shadowSec = (tempCal.getTimeInMillis() - tempCal.getTimeZone().getRawOffset()) / 1000;
        ndkSetShadowTime(mInstance, shadowSec);
        // Here and in setShadowColor only the shadow cache is cleared; other cached building data
        // is kept.
        ndkClearShadowCache(mInstance);
        mShadowCalendar = tempCal;
    }

    public synchronized void setShadowColor(int color) {
        if (mShadowColor == color) {
            return;
        }
        ndkSetShadowColor(mInstance, color);
        ndkClearShadowCache(mInstance);
        mShadowColor = color;
    }

    public int getShadowColor() {
        return mShadowColor;
    }
}
