/*
 * Holds how administrative polygons look and whether they are shown. The fill colour, line colour,
 * line width and zoom range come from an NTAdministrativePolygonData, alongside an outside colour
 * and a visibility flag that starts false. Visibility changes are pushed to at most one registered
 * listener.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import map.geometry.FloatRange2;

import android.content.Context;
import android.graphics.Color;

/**
 * 行政域ポリゴンの設定情報を保持します.
 */
public class NTAdministrativePolygonCondition {

    /** 色の未設定を示す定数 */
    static final int UNKNOWN_COLOR = -1;

    /** ポリゴンのデフォルトカラー */
    private static final int DEFAULT_POLYGON_COLOR = Color.argb(127, 255, 0, 0);

    /** ラインのデフォルトカラー */
    private static final int DEFAULT_POLYLINE_COLOR = Color.argb(255, 255, 255, 0);

    /** ラインのデフォルト幅 */
    private static final float DEFAULT_POLYLINE_WIDTH = 1.0f;

    private Context mContext;
    private NTAdministrativePolygonData mData;

    /** 外部の色 */
    private int mOutsideColor;

    /** 可視状態 */
    private boolean mIsVisible;

    /** 状態変更リスナ */
    private NTOnAdministrativePolygonStatusChangeListener mStatusChangeListener;

    public NTAdministrativePolygonCondition(Context context) {
        this(context, createPolygonData(context), UNKNOWN_COLOR);
    }

    public NTAdministrativePolygonCondition(Context context, NTAdministrativePolygonData polygonData) {
        this(context, polygonData, UNKNOWN_COLOR);
    }

    /**
     * Uses fully transparent polygon data with zero line width, so the fill and line of the
     * polygons draw nothing visible and the outside colour carries the appearance.
     */
    public NTAdministrativePolygonCondition(Context context, int outsideColor) {
        this(context, createTransparentPolygonData(), outsideColor);
    }

    public NTAdministrativePolygonCondition(Context context, NTAdministrativePolygonData polygonData, int outsideColor) {
        mContext = context;
        mIsVisible = false;
        mData = polygonData;
        // An outsideColor equal to UNKNOWN_COLOR (-1) counts as unset. Since -1 is also the ARGB
        // int of opaque white, opaque white cannot be given as an outside colour.
        mOutsideColor = outsideColor;
    }

    /**
     * 状態変更を設定します.
     *
     * @param listener リスナ
     */
    public final void setStatusChangeListener(NTOnAdministrativePolygonStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 可視状態を設定します.
     *
     * @param isVisible 可視状態
     */
    public void setVisible(boolean isVisible) {
        // Setting the current value again neither changes state nor fires the listener.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        // This always passes true, for hiding as well as showing, so the listener has to read
        // isVisible() to learn the new state.
        update(true);
    }

    /**
     * 可視状態を取得します.
     *
     * @return 可視状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * デフォルトのポリゴン指定を生成します.
     */
    private static NTAdministrativePolygonData createPolygonData(Context context) {
        // The line width is scaled to pixels by display density, so 1.0 at density 3.0 gives 3.0.
        // The zoom range is left null.
        return new NTAdministrativePolygonData(DEFAULT_POLYGON_COLOR, DEFAULT_POLYLINE_COLOR, DEFAULT_POLYLINE_WIDTH * context.getResources().getDisplayMetrics().density, null);
    }

    /**
     * 透明なポリゴン指定を生成します.
     */
    private static NTAdministrativePolygonData createTransparentPolygonData() {
        return new NTAdministrativePolygonData(Color.TRANSPARENT, Color.TRANSPARENT, 0, null);
    }

    /**
     * 状態変更を発生させます.
     *
     * @param isVisible 可視状態
     */
    private void update(boolean isVisible) {
        if (mStatusChangeListener == null) {
            // リスナが設定されていなければ処理を実行しない.
            return;
        }
        mStatusChangeListener.onChangeStatus(isVisible);
    }

    /**
     * 外部の色を取得します.
     *
     * @return 外部色
     */
    public int getOutsideColor() {
        return mOutsideColor;
    }

    /**
     * ポリゴンの色を取得します.
     *
     * @return ポリゴンカラー
     */
    public int getPolygonColor() {
        return mData.getPolygonColor();
    }

    /**
     * ラインの色を取得します.
     *
     * @return ラインカラー
     */
    public int getPolylineColor() {
        return mData.getPolylineColor();
    }

    /**
     * ラインの幅を取得します.
     *
     * @return ライン幅
     */
    public float getPolylineWidth() {
        return mData.getPolylineWidth();
    }

    /**
     * 表示ズーム範囲を取得します.
     *
     * @return ズーム範囲
     */
    public FloatRange2 getZoomRange() {
        return mData.getZoomRange();
    }

    /**
     * 行政域状態変更のリスナです.
     */
    public interface NTOnAdministrativePolygonStatusChangeListener {

        /**
         * 状態が変更されたら呼び出されます.
         *
         * @param isVisible 可視状態
         */
        void onChangeStatus(boolean isVisible);

    }
}
