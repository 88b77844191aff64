/*
 * Holds the rainfall-overlay settings (per-level colour maps for a normal and a detailed scale,
 * plus visibility, 3D and snow-edge flags) and reports each effective change to one registered
 * listener. Every setter ends in update(boolean), which does nothing until setStatusChangeListener
 * has supplied a listener, so changes made before then are stored but not announced. The colour
 * maps start empty and are filled only when setColorMap or setDetailColorMap runs; each first
 * restores its defaults and then overlays the caller's entries.
 */
package com.sysazo.components.map3.render.manager.rainfall;

import traffic.regulation.DetailRainfallLevel;
import traffic.regulation.RainfallLevel;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * 雨雲表示に関する状態設定を行うクラスです。<br>
 * Condition(状態)なので現在状態という意味です。
 */
public class NTRainfallCondition {

    /**
     * Every level colour shares alpha 0xB2 (178 of 255), so all levels are drawn equally
     * translucent and only the RGB parts differ.
     */
    private static final int LEVEL1_COLOR = Color.argb(0xB2, 0xA0, 0xD2, 0xFF);
    private static final int LEVEL2_COLOR = Color.argb(0xB2, 0x23, 0x8C, 0xFF);
    private static final int LEVEL3_COLOR = Color.argb(0xB2, 0x00, 0x41, 0xFF);
    private static final int LEVEL4_COLOR = Color.argb(0xB2, 0xFA, 0xF5, 0x00);
    private static final int LEVEL5_COLOR = Color.argb(0xB2, 0xFF, 0x9B, 0x00);
    private static final int LEVEL6_COLOR = Color.argb(0xB2, 0xFF, 0x28, 0x00);
    /**
     * Colours for the fourteen-step detail scale, applied by applyDetailDefaultColor and kept
     * separate from the six-step table above.
     */
    private static final int DETAIL_LEVEL1_COLOR = Color.argb(0xB2, 0x95, 0xC2, 0xE8);
    private static final int DETAIL_LEVEL2_COLOR = Color.argb(0xB2, 0x6F, 0xAF, 0xE5);
    private static final int DETAIL_LEVEL3_COLOR = Color.argb(0xB2, 0x47, 0x9B, 0xE3);
    private static final int DETAIL_LEVEL4_COLOR = Color.argb(0xB2, 0x1E, 0xAF, 0xD1);
    private static final int DETAIL_LEVEL5_COLOR = Color.argb(0xB2, 0x1F, 0xC7, 0x9A);
    private static final int DETAIL_LEVEL6_COLOR = Color.argb(0xB2, 0x3A, 0xC4, 0x3C);
    private static final int DETAIL_LEVEL7_COLOR = Color.argb(0xB2, 0x8C, 0xC6, 0x0A);
    private static final int DETAIL_LEVEL8_COLOR = Color.argb(0xB2, 0xC6, 0xC6, 0x18);
    private static final int DETAIL_LEVEL9_COLOR = Color.argb(0xB2, 0xCC, 0xA5, 0x20);
    private static final int DETAIL_LEVEL10_COLOR = Color.argb(0xB2, 0xDE, 0x80, 0x11);
    private static final int DETAIL_LEVEL11_COLOR = Color.argb(0xB2, 0xE0, 0x55, 0x10);
    private static final int DETAIL_LEVEL12_COLOR = Color.argb(0xB2, 0xCC, 0x06, 0x06);
    private static final int DETAIL_LEVEL13_COLOR = Color.argb(0xB2, 0x8D, 0x03, 0x3D);
    private static final int DETAIL_LEVEL14_COLOR = Color.argb(0xB2, 0x5D, 0x01, 0x47);

    /** 状態変更リスナ. */
    private NTOnRainfallStatusChangeListener mStatusChangeListener;
    /**
     * Empty until setColorMap is called; getColorMap hands out this map itself, so a caller's
     * edits change it without any notification.
     */
    private Map<RainfallLevel, Integer> mColorMap = new HashMap<RainfallLevel, Integer>();
    private Map<DetailRainfallLevel, Integer> mDetailColor = new HashMap<DetailRainfallLevel, Integer>();
    /**
     * Starts hidden; while this is false the manager's updateRainfall drops its draw cache instead
     * of drawing.
     */
    private boolean mIsVisible = false;
    /** 3Dなら true. */
    private boolean mIs3D = false;
    /** 雪エッジ有効なら true. */
    private boolean mIsSnow = false;

    /**
     * 分布状態の変更を通知します。
     */
    private void update() {
        update(false);
    }

    /**
     * 分布状態の変更を通知します。
     *
     * @param rendererChange キャッシュの再構築が必要な場合は true
     */
    private void update(boolean rendererChange) {
        // With no listener registered the change is stored but nobody is told; the new values are
        // only seen when someone reads the getters later.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(rendererChange);
        }
    }

    /**
     * Puts the default colour for each of LEVEL_1 to LEVEL_6, replacing whatever those keys held.
     */
    private void applyDefaultColor() {
        mColorMap.put(RainfallLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(RainfallLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(RainfallLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(RainfallLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(RainfallLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(RainfallLevel.LEVEL_6, LEVEL6_COLOR);
    }

    private void applyDetailDefaultColor() {
        mDetailColor.put(DetailRainfallLevel.LEVEL_1, DETAIL_LEVEL1_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_2, DETAIL_LEVEL2_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_3, DETAIL_LEVEL3_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_4, DETAIL_LEVEL4_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_5, DETAIL_LEVEL5_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_6, DETAIL_LEVEL6_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_7, DETAIL_LEVEL7_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_8, DETAIL_LEVEL8_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_9, DETAIL_LEVEL9_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_10, DETAIL_LEVEL10_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_11, DETAIL_LEVEL11_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_12, DETAIL_LEVEL12_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_13, DETAIL_LEVEL13_COLOR);
        mDetailColor.put(DetailRainfallLevel.LEVEL_14, DETAIL_LEVEL14_COLOR);
    }

    /**
     * @return 現在設定されている雨雲別の色情報を返します。
     */
    public Map<RainfallLevel, Integer> getColorMap() {
        return mColorMap;
    }

    public Map<DetailRainfallLevel, Integer> getDetailColor() {
        return mDetailColor;
    }

    public boolean is3D() {
        return mIs3D;
    }

    public boolean isSnowEdge() {
        return mIsSnow;
    }

    /**
     * @return 現在設定されている雨雲の表示状態を返します。
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 雨雲別の色を設定します。
     *
     * @param colorMap 各雨雲に対する色
     */
    public void setColorMap(Map<RainfallLevel, Integer> colorMap) {
        // Defaults are restored first, so a partial map only overrides the levels it names:
        // passing {LEVEL_3: c} leaves LEVEL_1, 2, 4, 5 and 6 at their defaults and LEVEL_3 at c,
        // discarding colours from any earlier call.
        applyDefaultColor();
        // A null or empty map just resets to defaults; the listener is notified in every case,
        // even when nothing changed, and never with the rebuild flag.
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        mColorMap.putAll(colorMap);
        update();
    }

    /**
     * Same reset-then-overlay rule as setColorMap, applied to the fourteen detail levels.
     */
    public void setDetailColorMap(Map<DetailRainfallLevel, Integer> colorMap) {
        applyDetailDefaultColor();
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        mDetailColor.putAll(colorMap);
        update();
    }

    public void setIs3D(boolean is3D) {
        // An unchanged value returns early, so repeated calls with the same flag send no
        // notification; setIsVisible and setSnowEdge follow the same rule.
        if (mIs3D == is3D) {
            return;
        }
        mIs3D = is3D;
        update();
    }

    public void setIsVisible(boolean visible) {
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update();
    }

    public void setSnowEdge(boolean isSnow) {
        if (mIsSnow == isSnow) {
            return;
        }
        mIsSnow = isSnow;
        update();
    }

    /**
     * 状態変更時の動作を設定します。
     *
     * @param listener 状態が変更された際の動作
     */
    public final void setStatusChangeListener(NTOnRainfallStatusChangeListener listener) {
        // Only one listener is kept: a new one replaces the old, and null silences notifications.
        mStatusChangeListener = listener;
    }

    /**
     * 雨雲に対する状態変更時のリスナです。
     */
    public interface NTOnRainfallStatusChangeListener {
        /**
         * 設定が変更された際に呼ばれます。
         *
         * @param rebuild キャッシュの再構築が必要な場合は true
         */
        void onChangeStatus(boolean rebuild);
    }
}
