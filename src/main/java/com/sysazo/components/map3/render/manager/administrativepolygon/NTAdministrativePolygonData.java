package com.sysazo.components.map3.render.manager.administrativepolygon;

import map.geometry.FloatRange2;

/**
 * 行政域ポリゴンの指定情報
 */
public class NTAdministrativePolygonData {

    /** ポリゴンの色 */
    private final int mPolygonColor;

    /** ラインの色 */
    protected final int mPolylineColor;

    /** ラインの幅 */
    protected final float mPolylineWidth;

    /** 表示ズーム範囲 */
    private final FloatRange2 mZoomRange;

    /**
     * コンストラクタ
     *
     * @param polygonColor  ポリゴンの色
     * @param polylineColor ラインの色
     * @param polylineWidth ラインの幅
     * @param zoomRange     ズーム範囲
     */
    public NTAdministrativePolygonData(int polygonColor, int polylineColor, float polylineWidth, FloatRange2 zoomRange) {
        // Values are immutable once built. Colors are ARGB ints, the width is in pixels, and
        // zoomRange may be null.
        mPolygonColor = polygonColor;
        mPolylineColor = polylineColor;
        mPolylineWidth = polylineWidth;
        mZoomRange = zoomRange;
    }

    /**
     * ポリゴンの色を取得します.
     *
     * @return ポリゴンの色
     */
    public int getPolygonColor() {
        return mPolygonColor;
    }

    /**
     * ラインの色を取得します.
     *
     * @return ラインの色
     */
    public int getPolylineColor() {
        return mPolylineColor;
    }

    /**
     * ラインの幅を取得します.
     *
     * @return ラインの幅
     */
    public float getPolylineWidth() {
        return mPolylineWidth;
    }

    /**
     * 表示ズーム範囲を取得します.
     *
     * @return 表示ズーム範囲
     */
    public FloatRange2 getZoomRange() {
        return mZoomRange;
    }

}
