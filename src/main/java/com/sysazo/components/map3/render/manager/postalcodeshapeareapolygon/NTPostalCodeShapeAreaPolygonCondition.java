/*
 * Holds display settings for postal-code area polygons. Visibility and the bold flag are stored
 * here, while colors, line width, text size and zoom range live in a paint data object. Every
 * setter reports to the single registered listener with clearCache set to true. The visibility and
 * bold setters return early when the value is unchanged, but the paint data setters notify even
 * for an equal value. The Context constructor builds the paint data from the default constants.
 */
package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon;

import map.geometry.FloatRange2;

import android.content.Context;
import android.graphics.Color;

/**
 * 地域画像取得の条件を示すクラス.<br>
 */
public class NTPostalCodeShapeAreaPolygonCondition {

    private static final float DEFAULT_TEXT_SIZE = 15;
    private static final float DEFAULT_POLYLINE_WIDTH = 2;
    private static final int DEFAULT_TEXT_COLOR = Color.BLACK;
    private static final int DEFAULT_TEXT_OUTLINE_COLOR = Color.WHITE;
    /**
     * Color.argb gives alpha 127 here, a half-transparent red fill, and the default line is opaque
     * yellow.
     */
    private static final int DEFAULT_POLYGON_COLOR = Color.argb(127, 255, 0, 0);
    private static final int DEFAULT_POLYLINE_COLOR = Color.argb(255, 255, 255, 0);

    private final NTPostalCodeShapeAreaPolygonPaintData mPaintData;
    /**
     * Figures start hidden until setVisible(true) is called.
     */
    private boolean mIsVisible = false;
    private boolean mIsBold = false;
    private NTOnAreaPolygonStatusChangeListener mStatusChangeListener;

    public NTPostalCodeShapeAreaPolygonCondition(Context context) {
        this(createPolygonData(context));
    }

    public NTPostalCodeShapeAreaPolygonCondition(NTPostalCodeShapeAreaPolygonPaintData paintData) {
        mPaintData = paintData;
    }

    /**
     * デフォルト設定でAreaPolygonPaintDataを生成する.
     *
     * @param context コンテキスト情報
     * @return 生成したポリゴンデータクラス
     */
    private static NTPostalCodeShapeAreaPolygonPaintData createPolygonData(Context context) {
        // The text size is scaled by screen density, so a density of 2.0 gives 15 × 2.0 = 30.
        return new NTPostalCodeShapeAreaPolygonPaintData(DEFAULT_POLYGON_COLOR, DEFAULT_POLYLINE_COLOR, DEFAULT_POLYLINE_WIDTH,
                DEFAULT_TEXT_COLOR, DEFAULT_TEXT_OUTLINE_COLOR, context.getResources().getDisplayMetrics().density * DEFAULT_TEXT_SIZE, false, null);
    }

    /**
     * 設定条件の変更を反映する.
     *
     * @param clearCache キャッシュをクリアするかどうか
     */
    private void update(boolean clearCache) {
        // Without a listener, a change is only stored and nothing is redrawn.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(clearCache);
        }
    }

    /**
     * 太字にするかどうかの取得.
     *
     * @return 太字にする場合trueを返す
     */
    public boolean getIsBold() {
        return mIsBold;
    }

    /**
     * ラインの幅を取得する.
     *
     * @return ラインの幅
     */
    public float getLineWidth() {
        return mPaintData.getPolyLineWidth();
    }

    /**
     * ポリゴンの色を取得する.
     *
     * @return ポリゴンの色
     */
    public int getPolygonColor() {
        return mPaintData.getPolygonColor();
    }

    /**
     * ラインの色を取得する.
     *
     * @return ラインの色
     */
    public int getPolylineColor() {
        return mPaintData.getPolylineColor();
    }

    /**
     * テキストの色を取得する.
     *
     * @return テキストの色
     */
    public int getTextColor() {
        return mPaintData.getTextColorColor();
    }

    /**
     * テキストの縁取り色を取得する.
     *
     * @return テキストの縁取り色
     */
    public int getTextOutlineColor() {
        return mPaintData.getTextOutlineColorColor();
    }

    /**
     * テキストのサイズを取得する.
     *
     * @return テキストのサイズ
     */
    public float getTextSize() {
        return mPaintData.getTextSize();
    }

    /**
     * 地域ポリゴンを描画するズーム範囲の取得.
     *
     * @return 描画ズーム範囲
     */
    public FloatRange2 getZoomRange() {
        return mPaintData.getZoomRange();
    }

    /**
     * 図形を表示するかどうかの取得.
     *
     * @return 表示する場合はtrue
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 文字を太字にするかどうかの設定.
     *
     * @param isBold 文字を太字にする場合trueを設定する
     */
    public void setIsBold(boolean isBold) {
        // Only a real change notifies the listener, unlike the paint data setters below.
        if (mIsBold == isBold) {
            return;
        }
        mIsBold = isBold;
        update(true);
    }

    /**
     * ラインの幅を設定する.
     *
     * @param lineWidth ラインの幅
     */
    public void setLineWidth(float lineWidth) {
        // The paint data setters do not compare old and new values, so the listener is notified
        // each time.
        mPaintData.setPolyLineWidth(lineWidth);
        update(true);
    }

    /**
     * ポリゴンの色を設定する.
     *
     * @param color ポリゴンの色
     */
    public void setPolygonColor(int color) {
        mPaintData.setPolygonColor(color);
        update(true);
    }

    /**
     * ラインの色を設定する.
     *
     * @param color ラインの色
     */
    public void setPolylineColor(int color) {
        mPaintData.setPolylineColor(color);
        update(true);
    }

    /**
     * テキストの色を設定する.
     *
     * @param color テキストの色
     */
    public void setTextColor(int color) {
        mPaintData.setTextColor(color);
        update(true);
    }

    /**
     * テキストの縁取り色を設定する.
     *
     * @param color 地域画像テキストの縁取り色
     */
    public void setTextOutlineColor(int color) {
        mPaintData.setTextOutlineColor(color);
        update(true);
    }

    /**
     * 地域タイルのテキストサイズを設定する.
     *
     * @param size 地域画像のテキストサイズ
     */
    public void setTextSize(float size) {
        mPaintData.setTextSize(size);
        update(true);
    }

    /**
     * 図形の表示設定.
     *
     * @param isVisible 表示したい場合は「true」を設定する
     */
    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(true);
    }

    /**
     * 地域ポリゴンを描画するズーム範囲の設定.
     *
     * @param zoomRange 描画ズーム範囲
     */
    public void setZoomRange(FloatRange2 zoomRange) {
        mPaintData.setZoomRange(zoomRange);
        update(true);
    }

    /**
     * Only one listener is held, so setting a new one replaces the previous one, and null detaches
     * it.
     */
    public final void setStatusChangeListener(NTOnAreaPolygonStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public interface NTOnAreaPolygonStatusChangeListener {
        /**
         * clearCache tells the listener whether cached data built from the old settings must be
         * dropped.
         */
        public void onChangeStatus(boolean clearCache);
    }
}
