/*
 * Line drawing settings for a mesh cluster: a list of stroke styles, a priority and a visibility
 * flag. Unlike NTMeshClusterCondition, setPriority and setVisible notify the registered listener
 * on every call, even when the value is unchanged.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import ui.strokestyle.StrokeStyle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NTMeshClusterLineInfo {

    private int mPriority;
    private List<StrokeStyle> mStrokeStyleList;

    private boolean mIsVisible;

    /**
     * Package-private, so classes in this package can read or replace the listener without going
     * through the setter.
     */
    NTOnMeshClusterLineInfoChangeStatusListener mOnChangeStatusListener;

    /**
     * メッシュクラスター用のライン情報などを保持する
     */
    public NTMeshClusterLineInfo(StrokeStyle lineStyle) {
        // Wraps the single style in a one-element list and passes it to the list constructor,
        // which copies it.
        this(Arrays.asList(lineStyle));
    }

    /**
     * Copies the styles into a new LinkedList, so later changes to the caller's list do not reach
     * this object. Priority starts at 0 and visibility at true.
     */
    public NTMeshClusterLineInfo(List<StrokeStyle> linesStyle) {
        // 退避
        mStrokeStyleList = new LinkedList<>(linesStyle);
        mIsVisible = true;
    }

    private final void update() {
        if (mOnChangeStatusListener != null) {
            mOnChangeStatusListener.onChangeStatus();
        }
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * Returns the internal list itself, so edits through it change the styles this object holds.
     */
    public List<StrokeStyle> getStrokeColorStyleList() {
        return mStrokeStyleList;
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    public final void setOnMarkerStatusListener(NTOnMeshClusterLineInfoChangeStatusListener listener) {
        mOnChangeStatusListener = listener;
    }

    public void setPriority(int priority) {
        mPriority = priority;

        // 優先度の変更を通知
        update();
    }

    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;

        // 表示非表示の変更を通知
        update();
    }

    public interface NTOnMeshClusterLineInfoChangeStatusListener {

        /**
         * 状態の変更を検地して通知
         */
        void onChangeStatus();

    }

}
