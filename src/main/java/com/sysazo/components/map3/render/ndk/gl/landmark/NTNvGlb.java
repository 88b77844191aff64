/*
 * Wraps a native landmark model that is built from GLB bytes passed to the constructor and is
 * referenced by a long pointer. Unlike NTNvFbxes, position, angle, tilt and scale are not stored
 * but passed on each render call, while ambient and alpha are set separately. unload and
 * dispose(gl) both act on the live instance, and dispose also takes the native GL context. destroy
 * frees it once.
 */
package com.sysazo.components.map3.render.ndk.gl.landmark;

import app.map.gl.GraphicContext;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * GLB形式のランドマーククラス。
 */
public class NTNvGlb {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ネイティブポインタ。
     */
    private long mInstance;

    /**
     * コンストラクタ.
     *
     * @param data GLBデータ
     */
    public NTNvGlb(byte[] data) {
        // The native side builds the model from the byte array and returns its pointer.
        mInstance = ndkCreate(data);
    }

    private native long ndkCreate(byte[] data);

    private native boolean ndkDestroy(long instance);

    /**
     * Position is given as floats, with longitude and latitude in the same call as rotation and
     * scale.
     */
    private native boolean ndkRender(long instance, long gl, long camera, float longitude, float latitude, float angle, float tilt, float scale);

    private native boolean ndkSetAmbient(long instance, float ambient);

    private native boolean ndkSetAlpha(long instance, float alpha);

    private native boolean ndkUnload(long instance);

    private native boolean ndkDispose(long instance, long gl);

    private native boolean ndkGetDisplayRect(long instance, RectF rect);

    /**
     * 描画する。
     *
     * @param gl              コンテキスト
     * @param camera          カメラ
     * @param coordinate      座標
     * @param angleDegree     角度
     * @param tiltDegree      チルト
     * @param scaleMultiplier スケール調整値
     */
    public synchronized void render(GraphicContext gl, NTNvProjectionCamera camera, PointF coordinate, float angleDegree, float tiltDegree, float scaleMultiplier) {
        // coordinate.x is used as longitude and coordinate.y as latitude.
        ndkRender(mInstance, gl.getNativeContext().getInstance(), camera.getNative(), coordinate.x, coordinate.y, angleDegree, tiltDegree, scaleMultiplier);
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
     * アルファ値を設定する。
     *
     * @param alpha アルファ
     */
    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    /**
     * ロードを解除する。
     */
    public synchronized void unload() {
        ndkUnload(mInstance);
    }

    /**
     * 解放する。
     */
    public synchronized void destroy() {
        // The zero check makes repeated destroy calls do nothing after the first.
        if (mInstance != 0L) {
            ndkDestroy(mInstance);
            mInstance = 0L;
        }
    }

    public synchronized void dispose(GraphicContext gl) {
        // This needs the GraphicContext's native handle, unlike unload, which takes only the
        // instance.
        ndkDispose(mInstance, gl.getNativeContext().getInstance());
    }

    /**
     * This method is not synchronized, unlike the other public methods, so it reads mInstance
     * without taking the lock.
     */
    public RectF getDisplayRect() {
        RectF rect = new RectF();
        // Native code fills the rect in place; if it writes nothing, the caller gets RectF's
        // default all-zero rectangle. Each call returns a new RectF.
        ndkGetDisplayRect(mInstance, rect);
        return rect;
    }
}
