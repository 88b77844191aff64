/*
 * Holds the display settings for the grid weather layer: a per-weather color map seeded with
 * default ARGB colors, and a visibility flag. A call to setColorMap, or a real change through
 * setIsVisible, notifies the one registered listener, and both of these paths pass false for the
 * heavy-cache flag. getColorMap returns the live internal map, so a caller holding it sees later
 * updates.
 */
package com.sysazo.components.map3.render.manager.gridweather;

import traffic.regulation.Weather2;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class NTGridWeatherCondition {

    /**
     * Each default color uses alpha 204 of 255, about 80% opacity.
     */
    private static final int SUNNY_COLOR = Color.argb(204, 250, 175, 60);
    private static final int CLOUDY_COLOR = Color.argb(204, 140, 145, 155);
    private static final int RAINY_COLOR = Color.argb(204, 75, 155, 225);
    private static final int RAINY_OR_SNOWY_COLOR = Color.argb(204, 180, 210, 230);
    private static final int SNOWY_COLOR = Color.argb(204, 230, 235, 240);

    /**
     * Holds the five default entries from construction on; the map itself is never replaced, only
     * overwritten entry by entry.
     */
    private Map<Weather2, Integer> mColorMap = new HashMap<>();
    private boolean mIsVisible = false;
    private NTOnGridWeatherStatusChangeListener mStatusChangeListener;

    private void update() {
        update(false);
    }

    /**
     * Without a listener, nothing happens, so changes made before registration are never reported.
     */
    private void update(boolean needToClearCurrentHeavyCache) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(needToClearCurrentHeavyCache);
        }
    }

    public NTGridWeatherCondition() {
        applyDefaultColor();
    }

    /**
     * 既定色の適用
     */
    private void applyDefaultColor() {
        mColorMap.put(Weather2.SUNNY, SUNNY_COLOR);
        mColorMap.put(Weather2.CLOUDY, CLOUDY_COLOR);
        mColorMap.put(Weather2.RAINY, RAINY_COLOR);
        mColorMap.put(Weather2.RAINY_OR_SNOWY, RAINY_OR_SNOWY_COLOR);
        mColorMap.put(Weather2.SNOWY, SNOWY_COLOR);
    }

    /**
     * 色の取得を行う.
     *
     * @return 色配列
     */
    public Map<Weather2, Integer> getColorMap() {
        return mColorMap;
    }

    /**
     * 表示状態の取得を行う.
     *
     * @return 表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 色の更新を行う.<br>
     * 色を指定しない場合は既定色が適用される.
     *
     * @param colorMap 色配列
     */
    public void setColorMap(Map<Weather2, Integer> colorMap) {
        // Defaults are restored first, so a key missing from colorMap falls back to its default
        // instead of keeping an earlier custom color. For example, a custom SUNNY followed by a
        // call holding only RAINY returns SUNNY to its default. Keys outside the five defaults
        // that were put earlier stay, since nothing removes them.
        applyDefaultColor();
        // A null or empty map leaves only the defaults, and both branches still notify the
        // listener.
        if (colorMap != null && !colorMap.isEmpty()) {
            mColorMap.putAll(colorMap);
            update();
        } else {
            update();
        }
    }

    /**
     * 表示状態を変更する.
     *
     * @param isVisible 表示状態
     */
    public void setIsVisible(boolean isVisible) {
        // An unchanged value returns early without notifying.
        if (mIsVisible == isVisible) {
            return;
        }

        mIsVisible = isVisible;
        update();
    }

    /**
     * 状態変更イベントの設定を行う.
     *
     * @param listener 状態変更イベント
     */
    public final void setStatusChangeListener(NTOnGridWeatherStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * The flag tells the manager whether to drop all caches before it redraws.
     */
    public interface NTOnGridWeatherStatusChangeListener {
        void onChangeStatus(boolean needToClearCurrentHeavyCache);
    }

}
