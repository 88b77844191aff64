/*
 * Wraps a native fill polygon, normally one produced by NTNvGLPolygonBuilder.build, through a long
 * handle. Every operation forwards that handle to a static native function. The setters and
 * getters for fill color, line color, line width and stencil use change the native polygon
 * directly, and render draws it with a graphics context and a camera. destroy releases the native
 * object and zeroes the handle, so the wrapper must not be used after it.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import app.map.gl.GraphicContext;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

/**
 * 塗りつぶしポリゴン.<br>
 */
public class NTNvGLPolygon {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Holds the native polygon handle; it stays 0 after destroy.
     */
    private long mInstance;

    /**
     * The wrapper takes the handle as given and does not check it; the builder supplies it from
     * ndkBuild.
     */
    public NTNvGLPolygon(long instance) {
        mInstance = instance;
    }

    /**
     * 描画.<br>
     *
     * @param graphicContext 描画コンテキスト
     * @param camera         描画カメラ
     */
    public synchronized void render(GraphicContext graphicContext, NTNvProjectionCamera camera) {
        // A null camera skips drawing without reporting anything. A null graphicContext is not
        // checked and throws when its render context is read.
        if (camera == null) {
            return;
        }
        ndkRender(mInstance, graphicContext.getRenderContext().getInstance(), camera.getNative());
    }

    /**
     * 廃棄.<br>
     */
    public void destroy() {
        // The method is not synchronized, unlike the others. After it runs, later calls pass 0 as
        // the handle to native code.
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    /**
     * 外接矩形を取得.<br>
     *
     * @return 外接矩形
     */
    public synchronized NTGeoRect getGeoRect() {
        // A new NTGeoRect is allocated on every call. The native side fills its minimum and
        // maximum location objects in place, and those objects are passed where a Point is
        // declared.
        NTGeoRect rect = new NTGeoRect();
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    /**
     * 線幅を設定.<br>
     *
     * @param lineWidth 線幅
     */
    public synchronized void setLineWidth(float lineWidth) {
        ndkSetLineWidth(mInstance, lineWidth);
    }

    /**
     * ステンシル使用.<br>
     *
     * @param enabled 真偽値
     */
    public synchronized void setStencilEnabled(boolean enabled) {
        // The flag is only stored on the native polygon; how it is used is decided in native
        // rendering.
        ndkSetStencilEnabled(mInstance, enabled);
    }

    //--------------------------
    // getter
    //--------------------------

    /**
     * 線幅を取得.<br>
     *
     * @return 線幅
     */
    public synchronized float getLineWidth() {
        return ndkGetLineWidth(mInstance);
    }

    /**
     * 色を設定.<br>
     *
     * @param color 色
     */
    public synchronized void setColor(int color) {
        // The color is an int handed unchanged to native code; no channel layout is applied in
        // Java.
        ndkSetColor(mInstance, color);
    }

    /**
     * 色を取得.<br>
     *
     * @return 色
     */
    public synchronized int getColor() {
        return ndkGetColor(mInstance);
    }

    /**
     * 線の色を設定.<br>
     *
     * @param color 色
     */
    public synchronized void setLineColor(int color) {
        ndkSetLineColor(mInstance, color);
    }

    /**
     * 線の色を取得.<br>
     *
     * @return 線の色
     */
    public synchronized int getLineColor() {
        return ndkGetLineColor(mInstance);
    }

    /**
     * The raw handle is returned without synchronization, so it is 0 once destroy has run.
     */
    public long getNative() {
        return mInstance;
    }

    //--------------------------------------------------
    // native
    //--------------------------------------------------

    /**
     * 描画.<br>
     */
    private static native boolean ndkRender(long instance, long graphicContextInstance, long cameraInstance);

    /**
     * 破棄.<br>
     */
    private static native boolean ndkDestroy(long instance);

    /**
     * 外接矩形を取得.<br>
     */
    private static native boolean ndkGetBoundingRect(long instance, Point minPoint, Point maxPoint);

    /**
     * 色を取得.<br>
     */
    private static native int ndkGetColor(long instance);

    /**
     * 線の色を取得.<br>
     */
    private static native int ndkGetLineColor(long instance);

    /**
     * 線幅を取得.<br>
     */
    private static native float ndkGetLineWidth(long instance);

    /**
     * ステンシル使用.<br>
     */
    private static native boolean ndkSetStencilEnabled(long instance, boolean enabled);

    /**
     * 色を設定.<br>
     */
    private static native boolean ndkSetColor(long instance, int color);

    /**
     * 線の色を設定.<br>
     */
    private static native boolean ndkSetLineColor(long instance, int color);

    /**
     * 線幅を設定.<br>
     */
    private static native boolean ndkSetLineWidth(long instance, float lineWidth);
}
