/*
 * Holds the line styling of a GeoJSON figure: priority, stroke styles and visibility. Each setter
 * call tells one listener, even when the value is unchanged. Every style update also swaps in a
 * fresh tag object, so comparing tags by identity shows whether the style list was replaced since
 * it was last read.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import ui.strokestyle.StrokeStyle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NTGeoJsonFigureLineInfo {

    /** ライン優先度. */
    private int mPriority;
    private List<StrokeStyle> mStrokeStyleList;
    private Object mStrokeStyleTag;

    private boolean mIsVisible;

    private NTOnGeoJsonFigureLineInfoChangeStatusListener mOnChangeStatusListener;

    public NTGeoJsonFigureLineInfo(StrokeStyle strokeStyle) {
        // A single style is wrapped in a one-element list and goes through the list constructor.
        this(Arrays.asList(strokeStyle));
    }

    public NTGeoJsonFigureLineInfo(List<StrokeStyle> strokeList) {
        // Runs before any listener can be set, so construction fires no notification; the line
        // starts visible with priority 0.
        setStrokeStyleList(strokeList);
        mIsVisible = true;
    }

    /**
     * status変更通知.
     */
    private final void update() {
        if (mOnChangeStatusListener == null) {
            return;
        }
        mOnChangeStatusListener.onChangeStatus();
    }

    /**
     * ラインの表示順位を返す.
     *
     * @return ラインの表示順位
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * ラインのスタイルを返す.
     *
     * @return ラインのスタイル
     */
    public synchronized List<StrokeStyle> getStrokeStyleList() {
        return mStrokeStyleList;
    }

    /**
     * Returns the tag made by the last style update; a different object than before means the list
     * was replaced.
     */
    public synchronized Object getStrokeStyleTag() {
        return mStrokeStyleTag;
    }

    /**
     * ジェイソンが表示状態かどうかを返す
     *
     * @return true:表示状態
     */

    public final boolean isVisible() {
        return mIsVisible;
    }

    /**
     * ステータス変更リスナーをセットする.
     *
     * @param listener リスナー
     */
    public final void setOnChangeStatusListener(NTOnGeoJsonFigureLineInfoChangeStatusListener listener) {
        mOnChangeStatusListener = listener;
    }

    /**
     * ラインの表示順位の更新.
     *
     * @param priority ラインの表示優先度
     */
    public void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    /**
     * ラインのスタイルを更新する.
     *
     * @param style ラインのスタイル
     */
    public synchronized void setStrokeStyle(StrokeStyle style) {
        setStrokeStyleList(Arrays.asList(style));
    }

    /**
     * ラインのスタイルを更新する.
     *
     * @param styleList ラインのスタイル
     */
    public synchronized void setStrokeStyleList(List<StrokeStyle> styleList) {
        // Makes the new tag first, then a LinkedList copy of the given list, so later edits to the
        // caller's list do not show here. All of this runs under the same lock as the synchronized
        // getters.
        mStrokeStyleTag = new Object();
        mStrokeStyleList = new LinkedList<>(styleList);
        update();
    }

    /**
     * ジェイソンの表示状態を設定する.
     *
     * @param isVisible 表示状態
     */
    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update();
    }

    /**
     * ステータス変更リスナーインタフェース.
     */
    public interface NTOnGeoJsonFigureLineInfoChangeStatusListener {
        /**
         * ラインの状態の変化時.
         */
        void onChangeStatus();
    }
}
