/*
 * Wraps a native FBX model that is loaded from a file path and is referenced by a long pointer.
 * Unlike NTNvGlb, the model keeps its own drawing state: location, screen offset, angle, tilt,
 * model scale, world scale, ambient, alpha, motion and theme color are each pushed to native code
 * by a setter. render then draws with only the GL context and camera. setMotion, setThemeColor and
 * hasAnimation return the native boolean, while the other setters return nothing. The lifecycle
 * matches NTNvGlb: unload, dispose with a GL context, then destroy, which sets the pointer to 0.
 * getDisplayRect is not synchronized.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import app.map.gl.GraphicContext;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * FBXモデルの描画クラス。
 */
public class NTNvFbxes {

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
     * @param filePath ファイルパス
     */
    public NTNvFbxes(String filePath) {
        // The file path goes straight to native code, which creates one model instance per object.
        mInstance = ndkCreate(filePath);
    }

    private native long ndkCreate(String filePath);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkRender(long instance, long gl, long camera);

    /**
     * Location crosses as two ints, unlike NTNvGlb's float coordinates.
     */
    private native boolean ndkSetLocation(long instance, int longitude, int latitude);

    private native boolean ndkSetOffset(long instance, float offsetX, float offsetY);

    private native boolean ndkSetAngle(long instance, float angle);

    private native boolean ndkSetTilt(long instance, float tilt);

    private native boolean ndkSetScale(long instance, float scale);

    private native boolean ndkSetWorldScale(long instance, float scale);

    private native boolean ndkSetAmbient(long instance, float ambient);

    private native boolean ndkSetAlpha(long instance, float alpha);

    private native boolean ndkSetMotion(long instance, String motion);

    private native boolean ndkSetThemeColor(long instance, String theme);

    private native boolean ndkHasAnimation(long instance);

    private native boolean ndkUnload(long instance);

    private native boolean ndkDispose(long instance, long gl);

    private native boolean ndkGetDisplayRect(long instance, RectF rect);

    /**
     * 描画する。
     *
     * @param gl     コンテキスト
     * @param camera カメラ
     */
    public synchronized void render(GraphicContext gl, NTNvProjectionCamera camera) {
        // Only the GL context and camera are passed, because every other drawing parameter was
        // already set through the setters.
        ndkRender(mInstance, gl.getNativeContext().getInstance(), camera.getNative());
    }

    /**
     * 位置を設定する。
     *
     * @param location 位置
     */
    public synchronized void setLocation(NTGeoLocation location) {
        // The values come from getLongitudeMillSec and getLatitudeMillSec. A null location throws
        // NullPointerException in Java before any native call.
        ndkSetLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    /**
     * オフセットを設定する。
     *
     * @param offset オフセット
     */
    public synchronized void setOffset(PointF offset) {
        // The offset is taken apart into separate x and y floats; a null offset throws
        // NullPointerException here.
        ndkSetOffset(mInstance, offset.x, offset.y);
    }

    /**
     * 角度を設定する。
     *
     * @param angle 角度
     */
    public synchronized void setAngle(float angle) {
        ndkSetAngle(mInstance, angle);
    }

    /**
     * チルトを設定する。
     *
     * @param tilt チルト
     */
    public synchronized void setTilt(float tilt) {
        ndkSetTilt(mInstance, tilt);
    }

    /**
     * スケールを設定する。
     *
     * @param scale スケール
     */
    public synchronized void setScale(float scale) {
        // This sets the model's own scale, which is kept apart from the world scale set below.
        ndkSetScale(mInstance, scale);
    }

    /**
     * 地図のスケールを設定する。
     *
     * @param scale 地図のスケール
     */
    public synchronized void setWorldScale(float scale) {
        ndkSetWorldScale(mInstance, scale);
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
     * アルファを設定する。
     *
     * @param alpha アルファ
     */
    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    /**
     * モーションを設定する。
     *
     * @param motion モーション
     */
    public synchronized boolean setMotion(String motion) {
        // Unlike the void setters, the native success flag is handed back, so callers can tell
        // whether the motion was accepted.
        return ndkSetMotion(mInstance, motion);
    }

    /**
     * テーマカラーを設定する。
     *
     * @param color テーマカラー
     */
    public synchronized boolean setThemeColor(String color) {
        // The color is passed as a string, and native code decides whether it is accepted.
        return ndkSetThemeColor(mInstance, color);
    }

    /**
     * アニメーションがあるかどうかを判定する。
     *
     * @return true:ある、false:ない
     */
    public synchronized boolean hasAnimation() {
        // This reads native state for the loaded model, not for anything stored in Java.
        return ndkHasAnimation(mInstance);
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
        // There is no zero check, unlike NTNvGlb.destroy, so a repeated call passes 0 to
        // ndkDestroy.
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    public synchronized void dispose(GraphicContext gl) {
        // This needs the GraphicContext's native handle, unlike unload.
        ndkDispose(mInstance, gl.getNativeContext().getInstance());
    }

    public RectF getDisplayRect() {
        RectF rect = new RectF();
        // Native code writes the bounds into a new RectF; if it writes nothing, the caller gets an
        // all-zero rectangle.
        ndkGetDisplayRect(mInstance, rect);
        return rect;
    }
}
