/*
 * Shared base for polygon builders. It holds a native builder handle, supplied by each subclass
 * from its own ndkCreate, and exposes fill color, line color and line width, which are sent
 * straight to the native builder. Subclasses add vertex data, then build asks native code for a
 * polygon and wraps the handle it returns in NTNvGLPolygon. This class loads no libraries itself;
 * its private natives are first called through an instance, after the shown subclasses' static
 * blocks have loaded them.
 */
package com.sysazo.components.map3.render.ndk.gl.polygon;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoRect;

/**
 * 座標リストからポリゴンを構築するビルダーの 基底クラス.<br>
 */
public abstract class NTNvGLPolygonBuilder {

    /**
     * Holds the native builder handle; it becomes 0 after destroy.
     */
    private long mInstance;

    /**
     * Subclasses pass in their ndkCreate result, so the native builder type is set by the
     * subclass.
     */
    public NTNvGLPolygonBuilder(long instance) {
        mInstance = instance;
    }

    /**
     * 構築.<br>
     *
     * @return ポリゴン
     */
    public synchronized NTNvGLPolygon build() {
        // Each call returns a new wrapper around whatever handle ndkBuild gives back. The builder
        // is not destroyed here, so the builder and every built polygon each need their own
        // destroy call.
        long polygonInstance = ndkBuild(mInstance);
        return new NTNvGLPolygon(polygonInstance);
    }

    /**
     * 廃棄.<br>
     */
    public void destroy() {
        // The method is not synchronized. The handle is zeroed afterwards, and polygons already
        // built keep their own handles.
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    /**
     * 外接矩形を取得.<br>
     *
     * @return 外接矩形
     */
    public synchronized NTGeoRect getGeoRect() {
        NTGeoRect rect = new NTGeoRect();
        // The bounds come from the vertices added so far, so calling this before any point is
        // added gives whatever the native side reports for an empty builder.
        ndkGetBoundingRect(mInstance, rect.mMinLocation, rect.mMaxLocation);
        return rect;
    }

    /**
     * 線幅を設定.<br>
     *
     * @param lineWidth 線幅
     * @return ビルダ
     */
    public synchronized NTNvGLPolygonBuilder setLineWidth(float lineWidth) {
        // Returns the base type, so after this call a chain can no longer call subclass methods
        // such as addLinearLocationList without a cast.
        ndkSetLineWidth(mInstance, lineWidth);
        return this;
    }

    /**
     * 線幅を取得.<br>
     *
     * @return 線幅
     */
    public synchronized float getLineWidth() {
        return ndkGetLineWidth(mInstance);
    }

    /**
     * 塗りつぶし色を設定.<br>
     *
     * @param color 色
     * @return ビルダ
     */
    public synchronized NTNvGLPolygonBuilder setColor(int color) {
        ndkSetColor(mInstance, color);
        return this;
    }

    /**
     * 塗りつぶし色を取得.<br>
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
     * @return ビルダ
     */
    public synchronized NTNvGLPolygonBuilder setLineColor(int color) {
        ndkSetLineColor(mInstance, color);
        return this;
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
     * Subclasses use this handle in their own native calls to add vertex data.
     */
    public long getNative() {
        return mInstance;
    }

    //--------------------------------------------------
    // native
    //--------------------------------------------------

    /**
     * 構築.<br>
     */
    private static native long ndkBuild(long instance);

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
