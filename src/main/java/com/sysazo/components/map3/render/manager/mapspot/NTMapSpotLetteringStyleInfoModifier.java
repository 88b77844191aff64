/*
 * Holds three mutable display adjustments, namely visibility, scale and priority, through plain
 * setters and getters with no further logic. A new instance starts visible, at scale 1 and at
 * priority 0.
 */
package com.sysazo.components.map3.render.manager.mapspot;

public class NTMapSpotLetteringStyleInfoModifier {

    private boolean mIsVisible = true;
    private float mScale = 1.f;
    private int mPriority = 0;

    /**
     * グルーピング単位の優先度を設定.<br>
     * @param priority 優先度
     */
    public void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * 文字列のスケールを設定.<br>
     * @param scale スケール
     */
    public void setScale(float scale) {
        mScale = scale;
    }

    /**
     * 文字列の表示・非表示を設定.<br>
     * @param isVisible 表示・非表示
     */
    public void setIsVisible(boolean isVisible) {
        // Leaves the field alone when the value is unchanged; the end state is the same as
        // assigning directly.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
    }

    public int getPriority() {
        return mPriority;
    }

    public float getScale() {
        return mScale;
    }

    public boolean isVisible() {
        return mIsVisible;
    }
}
