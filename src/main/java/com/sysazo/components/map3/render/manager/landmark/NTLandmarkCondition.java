/*
 * Holds the display conditions for landmarks, a visibility flag and a zoom range, and reports each
 * change to the one listener registered.
 */
package com.sysazo.components.map3.render.manager.landmark;

import map.geometry.FloatRange2;

import android.content.Context;

/**
 * 地物更新条件
 */
public class NTLandmarkCondition {

    /**
     * Default upper and lower zoom bounds that init installs, giving the range 12 to 24.
     */
    private static final long DEFAULT_LANDMARK_MAX_ZOOM = 24;
    private static final long DEFAULT_LANDMARK_MIN_ZOOM = 12;
    private boolean mIsVisible;
    private NTOnLandmarkStatusChangeListener mStatusChangeListener;
    private FloatRange2 mZoomRange;

    private Context mContext;

    /**
     * The constructor runs init before any listener can be registered, so those first settings
     * notify nobody.
     */
    public NTLandmarkCondition(Context context) {
        mContext = context;
        init();
    }

    /**
     * 初期条件作成
     *
     * @param context コンテキスト
     * @return 作成した条件
     */
    public static NTLandmarkCondition createNullCondition(Context context) {
        // Returns a condition with init's defaults: visible, zoom range 12 to 24, and isValid
        // returning true.
        return new NTLandmarkCondition(context);
    }

    private void init() {
        setVisible(true);
        setZoomRange(new FloatRange2(DEFAULT_LANDMARK_MIN_ZOOM, DEFAULT_LANDMARK_MAX_ZOOM));
    }

    /**
     * Both calls in this class pass false, so a listener only ever sees non-refresh changes from
     * here.
     */
    private void update(boolean requireRefresh) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(requireRefresh);
        }
    }

    /**
     * 条件が有効かどうか
     *
     * @return 条件が有効かどうか
     */
    public boolean isValid() {
        return true;
    }

    /**
     * ズームレベルが有効範囲かどうか
     *
     * @param zoomLevel 指定ズームレベル
     * @return ズームレベルが有効範囲かどうか
     */
    public boolean isValidZoom(float zoomLevel) {
        // Without a range, every zoom level counts as valid.
        if (mZoomRange == null) {
            return true;
        }
        return mZoomRange.contains(zoomLevel);
    }

    /**
     * 可視状態判定
     *
     * @return 可視状態の場合 true
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 地物変更リスナー登録
     *
     * @param listener リスナー
     */
    public void setOnStatusChangeListener(NTOnLandmarkStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * 可視状態設定
     *
     * @param isVisible 可視状態の場合 true
     */
    public void setVisible(boolean isVisible) {
        // Setting the current value again returns without notifying.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * 有効ズームレベル範囲設定
     *
     * @param range 範囲
     */
    public void setZoomRange(FloatRange2 range) {
        // Stores a new FloatRange2 built from the argument rather than the argument itself. Every
        // call notifies, even when the range is equal to the old one.
        mZoomRange = new FloatRange2(range);
        update(false);
    }

    /**
     * 地物ステータス変更通知リスナー
     */
    public interface NTOnLandmarkStatusChangeListener {
        void onChangeStatus(boolean requireRefresh);
    }

    /**
     * Stands for "no condition": the zoom, validity and visibility checks all return false.
     * Listener registration does nothing, so this condition never notifies.
     */
    public static class NTLandmarkNullCondition extends NTLandmarkCondition {
        public NTLandmarkNullCondition(Context context) {
            super(context);
        }

        @Override
        public final boolean isValidZoom(float zoomLevel) {
            return false;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public boolean isVisible() {
            // NullCondition時は常にfalse
            return false;
        }

        @Override
        public void setOnStatusChangeListener(NTOnLandmarkStatusChangeListener listener) {
        }
    }
}
