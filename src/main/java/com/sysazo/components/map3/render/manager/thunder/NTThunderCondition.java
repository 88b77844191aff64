/*
 * Holds the display settings for thunder data: visibility, a 3D flag, and one colour per
 * SeverityLevel. Each change is reported to a single status listener. A setter only notifies when
 * a value actually changes, except setColorMap, which always notifies. Every call here passes
 * transit as false.
 */
package com.sysazo.components.map3.render.manager.thunder;

import traffic.regulation.SeverityLevel;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * 雷データのパラメータを保持するクラス.
 */
public class NTThunderCondition {
    public interface NTOnThunderStatusChangeListener {
        void onChangeStatus(boolean transit);
    }

    // デフォルトの色
    private static final int LEVEL1_COLOR = Color.argb(100, 0, 213, 0);         // 危険レベル1の時の色
    /**
     * Each default colour has alpha 100 out of 255, so it is drawn partly transparent.
     */
    private static final int LEVEL2_COLOR = Color.argb(100, 255, 255, 0);       // 危険レベル2の時の色
    private static final int LEVEL3_COLOR = Color.argb(100, 255, 150, 0);       // 危険レベル3の時の色
    private static final int LEVEL4_COLOR = Color.argb(100, 255, 0, 0);         // 危険レベル4の時の色

    private boolean mIsVisible;
    private boolean mIs3D;
    /**
     * Filled with four entries by the constructor. getColorMap returns this same map, not a copy.
     */
    private Map<SeverityLevel, Integer> mColorMap = new HashMap<>();

    private NTOnThunderStatusChangeListener mStatusChangeListener;

    /**
     * 更新後呼び出し.
     */
    private void update() {
        update(false);
    }

    /**
     * 更新後呼び出し.
     *
     * @param transit 前フレーム描画表示を無効化するかどうか
     */
    private void update(boolean transit) {
        // With no listener set, changes are stored but nobody is told.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(transit);
        }
    }

    /**
     * コンストラクタ.
     */
    public NTThunderCondition() {
        mIsVisible = false;
        mIs3D = false;
        applyDefaultColor();
    }

    /**
     * 全てのレベルにデフォルト色を設定する.
     */
    private void applyDefaultColor() {
        mColorMap.put(SeverityLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(SeverityLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(SeverityLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(SeverityLevel.LEVEL_4, LEVEL4_COLOR);
    }

    public Map<SeverityLevel, Integer> getColorMap() {
        return mColorMap;
    }

    public boolean is3D() {
        return mIs3D;
    }

    /**
     * 情報が表示設定かどうかを返す.
     *
     * @return 情報が表示設定の場合true、非表示設定の場合false
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 色を設定する.
     *
     * @param colorMap 指定したレベルの色
     */
    public void setColorMap(Map<SeverityLevel, Integer> colorMap) {
        // 一度デフォルトにリセットしてから値を適用.
        applyDefaultColor();
        // The defaults are always restored first, so levels missing from colorMap go back to their
        // default colours. For example, passing only LEVEL_2 keeps the default colours for levels
        // 1, 3 and 4. A null or empty map still sends a notification.
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        mColorMap.putAll(colorMap);
        update();
    }

    /**
     * 3D表示を行うかどうかを設定する.
     *
     * @param is3D 3D表示を行う場合はtrue、行わない場合はfalse
     */
    public void setIs3D(boolean is3D) {
        // Returning early on an unchanged value avoids a needless listener call and redraw.
        if(mIs3D == is3D){
            return;
        }
        mIs3D = is3D;
        update();
    }

    /**
     * 表示非表示を設定する.
     *
     * @param visiable 表示する場合はtrue、表示しない場合はfalse
     */
    public void setIsVisible(boolean visiable) {
        if (mIsVisible == visiable) {
            return;
        }
        mIsVisible = visiable;
        update();
    }

    public void setStatusChangeListener(NTOnThunderStatusChangeListener statusChangeListener) {
        // Only one listener is held. Setting a new one replaces the previous one, and null turns
        // notifications off.
        mStatusChangeListener = statusChangeListener;
    }

}
