/*
 * Keeps the visible flag of one train route line, starting visible, and calls a listener with no
 * arguments when setVisible changes it.
 */
package com.sysazo.components.map3.render.manager.trainroute;

/**
 * Display state of one train route line; each real change calls the listener once.
 */
public class NTTrainRouteLineInfo {

    private boolean mIsVisible = true;
    private NTTrainRouteLineInfoChangeStatusListener mOnChangeStatusListener;

    public final boolean isVisible() {
        return mIsVisible;
    }

    public final void setOnChangeStatusListener(NTTrainRouteLineInfoChangeStatusListener listener) {
        mOnChangeStatusListener = listener;
    }

    /**
     * Synchronized, so two threads setting the same value give one change and one notice; the
     * listener runs while the lock is held.
     */
    public synchronized void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) return;
        mIsVisible = isVisible;
        if (mOnChangeStatusListener != null) {
            mOnChangeStatusListener.onChangeStatus();
        }
    }

    public interface NTTrainRouteLineInfoChangeStatusListener {
        void onChangeStatus();
    }
}
