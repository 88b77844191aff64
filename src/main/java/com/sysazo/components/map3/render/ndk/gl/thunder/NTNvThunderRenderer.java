/*
 * Wraps a native thunder renderer through a handle created with each object, together with an
 * empty heap loader of capacity one. A loader given to setMeshLoader enables draw, which otherwise
 * returns false. clearDataCache puts the empty loader back and disables draw again. switch3D and
 * setColor clear the native draw cache before they change the mode or the inner, outer and blur
 * colors; setDensity does not clear it.
 */
package com.sysazo.components.map3.render.ndk.gl.thunder;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

/**
 * 雷の描画を行うクラス.
 */
public class NTNvThunderRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    // 初期設定用キャッシュ数.
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    /**
     * Because this is a field initializer, each new object gets its own native renderer as soon as
     * it is constructed.
     */
    private long mInstance = ndkCreate();
    private NTNvHeapMeshLoader mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    private boolean mHasData = false;

    public void clearDataCache() {
        mHasData = false;
        // The empty loader replaces the caller's loader in the native renderer, and the draw cache
        // is cleared after the swap.
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
        mEmptyLoader.destroy();
    }

    public boolean draw(GraphicContext gc, NTNvProjectionCamera camera, boolean isOver3D) {
        if (!mHasData) {
            return false;
        }

        return ndkRender(mInstance, gc.getNativeContext().getInstance(), camera.getNative(), isOver3D);
    }

    /**
     * 3Dビューかどうかを取得する.
     *
     * @return 3Dマップの場合 {@code true} / 2Dマップの場合 {@code false}.
     */
    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    /**
     * 雷の密度を設定する.
     *
     * @param density 密度.
     */
    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }

    /**
     * 使用するメッシュローダーを設定する.
     *
     * @param loader メッシュローダー.
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        if (loader == null) {
            return;
        }

        // A null loader is ignored, so draw stays enabled or disabled as it was.
        mHasData = true;
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 2Dと3D表示を切り替える.
     *
     * @param is3D 3Dに切り替える場合 {@code true} / 2Dに切り替える場合 {@code false}.
     */
    public void switch3D(boolean is3D) {
        // The native side is asked for its current mode; a request for the mode already in use
        // returns before any cache is cleared.
        if (is3D == is3D()) {
            return;
        }

        clearDrawCache();
        ndkSwitch3D(mInstance, is3D);
    }

    /**
     * 色を変更する.
     */
    public void setColor(int innerColor, int innerAlpha, int outerColor, int outerAlpha, int blurColor) {
        clearDrawCache();
        ndkSetColor(mInstance, innerColor, innerAlpha, outerColor, outerAlpha, blurColor);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long gc, long camera, boolean isOver3D);

    private native boolean ndkClear(long instance);

    private native boolean ndkIs3D(long instance);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetColor(long instance, int innerColor, int innerAlpha, int outerColor, int outerAlpha, int blurColor);

    private native boolean ndkSwitch3D(long instance, boolean is3D);
}
