/*
 * Wraps a native renderer that is created empty and referenced by a long pointer. load fills it
 * from a file path, render draws it with an NTNvCamera, and getBounds returns native bounds as
 * Rect objects. Unlike the other renderers here, no GraphicContext is passed. The ambient and
 * alpha setters are synchronized, but their getters are not. destroy sets the pointer to 0.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

/**
 * Objesのレンダラークラス。
 */
public class NTNvObjesRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /** ネイティブポインタ。 */
    private long mInstance;

    /** 密度。 */
    private final float mDensity;

    /**
     * コンストラクタ。
     *
     * @param density 密度
     */
    public NTNvObjesRenderer(float density) {
        // The native instance exists before any data is loaded, so render and getBounds may run
        // before a successful load.
        mInstance = ndkCreate();
        mDensity = density;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native float ndkGetAmbient(long instance);

    private native boolean ndkSetAmbient(long instance, float ambient);

    private native float ndkGetAlpha(long instance);

    private native boolean ndkSetAlpha(long instance, float alpha);

    private native boolean ndkLoad(long instance, String filePath);

    private native boolean ndkRender(long instance, long camera);

    private native Object[] ndkGetBounds(long instance);

    /**
     * 明るさの調整値を取得する。
     *
     * @return 明るさの調整値
     */
    public float getAmbient() {
        // This getter is not synchronized, so it can run while a synchronized setter holds the
        // lock.
        return ndkGetAmbient(mInstance);
    }

    /**
     * 明るさの調整値を設定する。
     *
     * @param ambient 明るさの調整値
     */
    public synchronized void setAmbient(float ambient) {
        ndkSetAmbient(mInstance, ambient);
    }

    /**
     * アルファ値を取得する。
     *
     * @return アルファ値
     */
    public float getAlpha() {
        return ndkGetAlpha(mInstance);
    }

    /**
     * アルファ値を設定する。
     *
     * @param alpha アルファ値
     */
    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    /**
     * ロードする。
     *
     * @param filePath ファイルパス
     * @return ロードできたらtrue、できなかったらfalse
     */
    public synchronized boolean load(String filePath) {
        // The native result is returned, so a failed load is visible to the caller.
        return ndkLoad(mInstance, filePath);
    }

    /**
     * 描画する。
     *
     * @param camera カメラ
     */
    public synchronized void render(NTNvCamera camera) {
        // The camera's native handle is the only input besides the instance.
        ndkRender(mInstance, camera.getNative());
    }

    /**
     * Bounds情報を取得する。
     *
     * @return Bounds情報の配列
     */
    public synchronized Rect[] getBounds() {
        // The cast succeeds only if native code created the array with component type Rect; an
        // Object[] holding Rects would throw ClassCastException, while null passes through.
        return (Rect[]) ndkGetBounds(mInstance);
    }

    /**
     * 解放する。
     */
    public synchronized void destroy() {
        // There is no zero check, so a second call passes 0 to ndkDestroy.
        ndkDestroy(mInstance);
        mInstance = 0;
    }
}
