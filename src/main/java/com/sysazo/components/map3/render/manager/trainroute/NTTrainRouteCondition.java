/*
 * Holds whether train routes are shown and the zoom range they are shown in, and tells one
 * listener when either setting really changes. setVisible and setZoomRange return early on an
 * unchanged value, so no notice goes out for a repeated setting, and both notify with isClear
 * false. createNullCondition returns one shared subclass instance that reports itself invalid,
 * invisible and outside every zoom, and ignores listeners.
 */
package com.sysazo.components.map3.render.manager.trainroute;

import map.geometry.FloatRange2;

/**
 * 路線図表示に必要な条件を持ちます.
 */
public class NTTrainRouteCondition {

    private boolean mIsVisible;
    private FloatRange2 mZoomRange;
    private NTOnTrainRouteStatusChangeListener mStatusChangeListener;

    /**
     * Visible, with no zoom range (every zoom is accepted) until setZoomRange.
     */
    public NTTrainRouteCondition() {
        mIsVisible = true;
    }

    public static NTTrainRouteCondition createNullCondition() {
        return NTTrainRouteNullCondition.NULL_CONDITION;
    }

    /**
     * isClear is passed to the listener unchanged; both setters in this class pass false.
     */
    private void update(boolean isClear) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(this, isClear);
        }
    }

    public boolean isValid() {
        return true;
    }

    public boolean isValidZoom(float zoom) {
        return mZoomRange == null || mZoomRange.contains(zoom);
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setOnTrainRouteChangeListener(NTOnTrainRouteStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) return;
        mIsVisible = isVisible;
        update(false);
    }

    public void setZoomRange(FloatRange2 range) {
        // An equal range sends no notice; otherwise a new FloatRange2 is built from range, so the
        // stored object is not the caller's.
        if (mZoomRange != null && mZoomRange.equals(range)) return;
        mZoomRange = new FloatRange2(range);
        update(false);
    }

    // 条件が無い状態を表すNullCondition.
    public static class NTTrainRouteNullCondition extends NTTrainRouteCondition {

        /**
         * Every caller of createNullCondition gets this same instance; since its listener setter
         * is ignored, its own setters never notify anyone.
         */
        static final NTTrainRouteCondition NULL_CONDITION = new NTTrainRouteNullCondition();

        private NTTrainRouteNullCondition() {
        }

        @Override
        public void setOnTrainRouteChangeListener(NTOnTrainRouteStatusChangeListener listener) {
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        @Override
        public final boolean isValidZoom(float zoom) {
            return false;
        }
    }

    public interface NTOnTrainRouteStatusChangeListener {
        void onChangeStatus(NTTrainRouteCondition condition, boolean isClear);
    }
}
