/*
 * Keeps the display settings of a UV-rays layer, a level-to-color map and a visibility flag, and
 * tells one registered listener when either is set. setColorMap rebuilds the map from the thirteen
 * default colors and then lays the caller's entries over them. setIsVisible notifies only when the
 * value actually changes. All notifications pass forceRelease as false, and with no listener set,
 * changes are stored without any notification.
 */
package com.sysazo.components.map3.render.manager.uvrays;

import traffic.regulation.UvRaysLevel;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class NTUvRaysCondition {

    /**
     * Every level shares the alpha (int)(255f * 0.7f) = (int)178.5 = 178, about 70% opaque; only
     * the RGB parts differ.
     */
    private static final int LEVEL1_COLOR = Color.argb((int) (255f * 0.7f), 88, 172, 234);
    private static final int LEVEL2_COLOR = Color.argb((int) (255f * 0.7f), 149, 194, 232);
    private static final int LEVEL3_COLOR = Color.argb((int) (255f * 0.7f), 226, 196, 35);
    private static final int LEVEL4_COLOR = Color.argb((int) (255f * 0.7f), 226, 181, 32);
    private static final int LEVEL5_COLOR = Color.argb((int) (255f * 0.7f), 226, 167, 33);
    private static final int LEVEL6_COLOR = Color.argb((int) (255f * 0.7f), 214, 82, 34);
    private static final int LEVEL7_COLOR = Color.argb((int) (255f * 0.7f), 214, 34, 34);
    private static final int LEVEL8_COLOR = Color.argb((int) (255f * 0.7f), 194, 34, 214);
    private static final int LEVEL9_COLOR = Color.argb((int) (255f * 0.7f), 163, 28, 180);
    private static final int LEVEL10_COLOR = Color.argb((int) (255f * 0.7f), 131, 17, 145);
    private static final int LEVEL11_COLOR = Color.argb((int) (255f * 0.7f), 89, 17, 136);
    private static final int LEVEL12_COLOR = Color.argb((int) (255f * 0.7f), 69, 7, 110);
    private static final int LEVEL13_COLOR = Color.argb((int) (255f * 0.7f), 36, 2, 56);

    /**
     * Starts empty; defaults are filled in only by setColorMap, so getColorMap returns an empty
     * map until that is first called.
     */
    private Map<UvRaysLevel, Integer> mColorMap = new HashMap<>();
    private boolean mIsVisible = false;

    private NTOnUvRaysStatusChangeListener mStatusChangeListener;

    /**
     * ステータス変更時に呼び出されるリスナー.
     */
    public interface NTOnUvRaysStatusChangeListener {

        /**
         * ステータス変更を行う.
         */
        void onChangeStatus(boolean forceRelease);
    }

    /**
     * ステータス変更を通知.
     */
    private void update() {
        // Every notification in this class goes through here, so listeners always receive
        // forceRelease as false.
        update(false);
    }

    /**
     * ステータス変更を通知.
     */
    private void update(boolean forceRelease) {
        // With no listener set, the change is still stored but nobody is told.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(forceRelease);
        }
    }

    /**
     * ステータス変更時のリスナーをセット.
     */
    public final void setStatusChangeListener(NTOnUvRaysStatusChangeListener statusChangeListener) {
        mStatusChangeListener = statusChangeListener;
    }

    /**
     * デフォルトの色をセットする.
     */
    private void applyDefaultColor() {
        // put replaces existing entries, so colors from an earlier setColorMap are reset; keys
        // other than these thirteen levels are left in place.
        mColorMap.put(UvRaysLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(UvRaysLevel.LEVEL_13, LEVEL13_COLOR);
    }

    /**
     * UVレベルと色の対応を取得.
     *
     * @return UVレベルと色の対応
     */
    public Map<UvRaysLevel, Integer> getColorMap() {
        // Returns the live map, so a caller editing it changes the colors without any listener
        // notification.
        return mColorMap;
    }

    /**
     * 紫外線レイヤーが表示されているかどうかを取得.
     *
     * @return true:表示、false:非表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * UVレベルと色の対応を変更.
     *
     * @param colorMap UVレベルと色の対応
     */
    public void setColorMap(Map<UvRaysLevel, Integer> colorMap) {
        // Defaults go in first so that a partial map overrides only the levels it lists; for
        // example, a map holding only LEVEL_3 leaves the other twelve at their defaults. A null or
        // empty map just restores the defaults. The listener is notified in both cases, even if
        // nothing changed.
        applyDefaultColor();
        if (colorMap == null || colorMap.isEmpty()) {
            update();
        } else {
            mColorMap.putAll(colorMap);
            update();
        }
    }

    /**
     * 紫外線レイヤーの表示・非表示を設定.
     *
     * @param isVisible true:表示、false:非表示
     */
    public void setIsVisible(boolean isVisible) {
        // An unchanged value returns early, so repeated calls with the same flag do not notify the
        // listener.
        if (mIsVisible == isVisible) {
            return;
        }

        mIsVisible = isVisible;
        update();
    }
}
