/*
 * Holds the drawing settings for one line under along-line annotations: a priority, a stroke style
 * list and a visibility flag. Every setter calls update, which notifies the one registered
 * listener even when the value is unchanged.
 */
package com.sysazo.components.map3.render.manager.annotationalongline;

import ui.strokestyle.StrokeStyle;

import java.util.List;

public class NTAnnotationAlongLineLineInfo {
    private int mPriority;
    private List<StrokeStyle> mStrokeStyleList;
    private boolean mIsVisible;
    private NTAnnotationAlongLineLineInfo.NTAnnotationAlongLineInfoChangeStatusListener mOnChangeStatusListener;

    public NTAnnotationAlongLineLineInfo(List<StrokeStyle> strokeStyleList) {
        // Runs before any listener can be set, so construction triggers no notification; priority
        // starts at 0 and visibility is then set to true.
        setStrokeColorStyle(strokeStyleList);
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

    public synchronized List<StrokeStyle> getStrokeStyleList() {
        // Returns the stored list itself, so changes made through it bypass update and the
        // listener.
        return mStrokeStyleList;
    }

    /**
     * 現在表示状態か.
     *
     * @return true ... 表示する
     */
    public final boolean isVisible() {
        return mIsVisible;
    }

    public final void setOnChangeStatusListener(NTAnnotationAlongLineLineInfo.NTAnnotationAlongLineInfoChangeStatusListener onChangeStatusListener) {
        mOnChangeStatusListener = onChangeStatusListener;
    }

    /**
     * 優先度を設定する.
     *
     * @param priority 優先度
     */
    public void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    public synchronized void setStrokeColorStyle(List<StrokeStyle> strokeStyleList) {
        mStrokeStyleList = strokeStyleList;
        update();
    }

    /**
     * 表示設定を変更する.
     *
     * @param isVisible 表示設定
     */
    public final synchronized void setVisible(boolean isVisible) {
        // The listener runs inside this synchronized method, so it is called while the instance
        // lock is held.
        mIsVisible = isVisible;
        update();
    }

    public interface NTAnnotationAlongLineInfoChangeStatusListener {
        void onChangeStatus();
    }
}
