package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon;

import map.geometry.FloatRange2;

/**
 * ポリゴン描画データ
 */
public class NTPostalCodeShapeAreaPolygonPaintData {
    /**
     * ポリゴンのライン幅
     */
    protected float mPolylineWidth;
    /**
     * ポリゴンの色
     */
    private int mPolygonColor;
    /**
     * ポリゴンのライン色
     */
    protected int mPolylineColor;
    /**
     * テキスト色
     */
    private int mTextColor;
    /**
     * テキストのアウトライン色
     */
    protected int mTextOutlineColor;
    /**
     * テキストサイズ
     */
    protected float mTextSize;
    /**
     * フォント.
     */
    protected boolean mIsBold;
    /**
     * ズームレベル
     */
    private FloatRange2 mZoomRange;

    /**
     * コンストラクタ.
     * @param polygonColor    ポリゴン色
     * @param polylineColor   ポリゴンライン色
     * @param lineWidth       ポリゴンライン幅
     * @param textColor       テキスト色
     * @param textOutlineColor テキストアウトライン色
     * @param textSize        テキストサイズ
     * @param isBold          フォント,太字にするかどうか
     * @param zoomRange       ズームレンジ
     */
    public NTPostalCodeShapeAreaPolygonPaintData(int polygonColor, int polylineColor, float lineWidth, int textColor, int textOutlineColor, float textSize, boolean isBold, FloatRange2 zoomRange) {
        // Values are stored as given, with no range or null checks.
        mPolygonColor = polygonColor;
        mPolylineColor = polylineColor;
        mPolylineWidth = lineWidth;
        mTextColor = textColor;
        mTextOutlineColor = textOutlineColor;
        mTextSize = textSize;
        mIsBold = isBold;
        // The zoom range object is kept as passed, not copied, so later changes to that object
        // show through getZoomRange.
        mZoomRange = zoomRange;
    }

    /**
     * ポリゴンのライン幅を取得.
     * @return ライン幅
     */
    public float getPolyLineWidth() {
        // Each getter returns the stored value, as set by the constructor or the latest setter
        // call.
        return mPolylineWidth;
    }

    /**
     * バリュー系
     * ポリゴン色をゲット
     * @return ポリゴンの色
     */
    public int getPolygonColor() {
        return mPolygonColor;
    }

    /**
     * バリュー系
     * ポリゴン線の色をゲット
     * @return ポリゴン線の色
     */
    public int getPolylineColor() {
        return mPolylineColor;
    }

    /**
     * バリュー系
     * 文字色をゲット
     * @return 文字色
     */
    public int getTextColorColor() {
        return mTextColor;
    }

    /**
     * バリュー系
     * アウトライン色をゲット
     * @return アウトライン色
     */
    public int getTextOutlineColorColor() {
        return mTextOutlineColor;
    }

    /**
     * バリュー系
     * テキストサイズをゲット
     * @return テキストサイズ
     */
    public float getTextSize() {
        return mTextSize;
    }

    /**
     * ズームレンジを取得.
     * @return ズーム範囲
     */
    public FloatRange2 getZoomRange() {
        return mZoomRange;
    }

    /**
     * ポリゴンライン幅を設定する.
     * @param width ラインの幅
     */
    public void setPolyLineWidth(float width) {
        // Setters overwrite in place. The manager shares one instance across every code in a set,
        // so a change here applies to all of them.
        mPolylineWidth = width;
    }

    /**
     * ポリゴンの色を設定する
     * @param color ポリゴン色
     */
    public void setPolygonColor(int color) {
        mPolygonColor = color;
    }

    /**
     * ポリゴンラインの色を設定する.
     * @param color　ライン色
     */
    public void setPolylineColor(int color) {
        mPolylineColor = color;
    }

    /**
     * 文字色を設定する.
     * @param color 文字色
     */
    public void setTextColor(int color) {
        mTextColor = color;
    }

    /**
     * 文字のアウトライン色を設定する.
     * @param color アウトライン色
     */
    public void setTextOutlineColor(int color) {
        mTextOutlineColor = color;
    }

    /**
     * テキストサイズを設定する.
     * @param size テキストサイズ
     */
    public void setTextSize(float size) {
        mTextSize = size;
    }

    /**
     * ズームレンジを設定する.
     * @param range ズームレンジ
     */
    public void setZoomRange(FloatRange2 range) {
        mZoomRange = range;
    }
}
