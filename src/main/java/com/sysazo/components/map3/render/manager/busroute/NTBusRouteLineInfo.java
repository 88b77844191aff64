/*
 * Holds a bus route line's priority and visibility, and calls a single no-argument listener
 * whenever either value actually changes. The stroke style passed in is not kept, so its getter
 * returns null.
 */
package com.sysazo.components.map3.render.manager.busroute;

import ui.strokestyle.StrokeStyle;

public class NTBusRouteLineInfo {

    @SuppressWarnings("unused")
    private StrokeStyle mStrokeColorStyle;
    private int mPriority;
    private boolean mIsVisible;
    private NTBusRouteLineInfoChangeStatusListener mOnChangeStatusListener;

    public NTBusRouteLineInfo(StrokeStyle color) {
        setStrokeColorStyle(color);
        // Lines start visible, with priority 0.
        mIsVisible = true;
    }

    private void update() {
        if (mOnChangeStatusListener != null) {
            mOnChangeStatusListener.onChangeStatus();
        }
    }

    public int getPriority() {
        return mPriority;
    }

    public synchronized StrokeStyle getStrokeColorStyle() {
        return null;
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    public final void setOnChangeStatusListener(NTBusRouteLineInfoChangeStatusListener listener) {
        mOnChangeStatusListener = listener;
    }

    public synchronized void setPriority(int priority) {
        if (mPriority == priority) {
            return;
        }
        mPriority = priority;
        // The listener is called while this object's lock is still held.
        update();
    }

    public synchronized void setStrokeColorStyle(StrokeStyle colorStyle) {
        // スタイルは保持しない.
    }

    public final synchronized void setVisible(boolean isVisible) {
        // Setting the same value returns early without notifying.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    public interface NTBusRouteLineInfoChangeStatusListener {

        void onChangeStatus();
    }
}
