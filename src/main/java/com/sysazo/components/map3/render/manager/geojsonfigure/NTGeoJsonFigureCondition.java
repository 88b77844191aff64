/*
 * Carries the display state of one GeoJSON figure: visibility, clickability and an optional zoom
 * range. It tells a single listener when any of these really changes. The flag passed to the
 * listener is true only when clickability changed, telling it that clickability must be pushed out
 * again. The overlay choice is fixed at construction.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import map.geometry.FloatRange2;

/**
 * ジェイソンの表示条件の変更を通知するクラス.
 */
public class NTGeoJsonFigureCondition {

    private boolean mIsVisible;
    private boolean mIsClickable;
    private FloatRange2 mZoomRange;

    /** ステータスが変化した時に呼ばれるリスナ. */
    private NTOnGeoJsonFigureStatusChangeListener mStatusChangeListener;
    /** オーバーレイ用かどうか. */
    private boolean mIsOverlay;

    /**
     * The setters run before any listener exists, so construction fires no notification; the
     * figure starts visible and not clickable.
     */
    public NTGeoJsonFigureCondition(boolean isOverlay) {
        setVisible(true);
        setClickable(false);
        mIsOverlay = isOverlay;
    }

    /**
     * status変更通知.
     *
     * @param isNeedUpdateClickable クリック可否の更新が必要かどうか
     */
    private void update(boolean isNeedUpdateClickable) {
        if (mStatusChangeListener == null) {
            return;
        }
        // The listener is told after the field is already updated, so it reads the new value.
        mStatusChangeListener.onChangeStatus(isNeedUpdateClickable);
    }

    /**
     * ジェイソンがクリック可能かどうかを返す.
     *
     * @return trueの場合クリック可能
     */
    public boolean isClickable() {
        return mIsClickable;
    }

    public boolean isOverlay() {
        return mIsOverlay;
    }

    /**
     * 渡された値が表示範囲内かどうかを返す. 対象はズーム値.
     *
     * @param value 対象ズーム値
     * @return trueの場合、渡された値が設定範囲内
     */
    public final boolean isValidZoom(float value) {
        // With no range set, every zoom level passes.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(value);
    }

    /**
     * ジェイソンが表示状態かどうかを返す.
     *
     * @return true:表示状態, false:非表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * クリック可否を更新する.
     *
     * @param isClickable クリック可能かどうか
     */
    public void setClickable(boolean isClickable) {
        // Unchanged values return early, so only a real toggle makes the listener reapply
        // clickability.
        if (mIsClickable == isClickable) {
            return;
        }
        mIsClickable = isClickable;
        update(true);
    }

    /**
     * ステータス変更リスナーをセットする.
     *
     * @param listener リスナー
     */
    public final void setStatusChangeListener(NTOnGeoJsonFigureStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 表示状態を更新する.
     *
     * @param isVisible 表示状態かどうか
     */
    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * ジェイソンの表示状態を設定する.渡された値が範囲内にない場合は非表示の状態になる. 対象はズーム値.
     *
     * @param range 設定範囲
     */
    public void setZoomRange(FloatRange2 range) {
        // Compares min and max rather than identity, so passing an equal range again fires
        // nothing. It stores a new FloatRange2 built from the argument rather than the caller's
        // object.
        if (mZoomRange != null && mZoomRange.min == range.min && mZoomRange.max == range.max) {
            return;
        }
        mZoomRange = new FloatRange2(range);
        update(false);
    }

    /**
     * ステータス変更リスナーインタフェース.
     */
    public interface NTOnGeoJsonFigureStatusChangeListener {
        /**
         * ジェイソンの表示状態の変化時.
         *
         * @param isNeedUpdateClickable クリック可否の更新が必要かどうか
         */
        void onChangeStatus(boolean isNeedUpdateClickable);
    }
}
