/*
 * Holds the display settings for snow depth: a color per depth level, a visibility flag and a 3D
 * flag. Each change that takes effect is reported to one registered listener. The color map starts
 * empty, and setColorMap fills it with fifteen default colors before laying the caller's entries
 * over them. setIs3D and setIsVisible notify only when the value actually changes, while
 * setColorMap notifies on every call. The listener is always told false for whether 3D model data
 * changed, because the only caller of update(boolean) passes false.
 */
package com.sysazo.components.map3.render.manager.snowdepth;

import traffic.regulation.SnowDepthLevel;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class NTSnowDepthCondition {

    /**
     * All defaults share alpha 0xB2 (178 of 255, about 70 percent opaque) and differ only in their
     * RGB parts.
     */
    private static final int LEVEL1_COLOR = Color.argb(0xB2, 0xBE, 0xD5, 0xE8);
    private static final int LEVEL2_COLOR = Color.argb(0xB2, 0x95, 0xC2, 0xE8);
    private static final int LEVEL3_COLOR = Color.argb(0xB2, 0x6F, 0xAF, 0xE5);
    private static final int LEVEL4_COLOR = Color.argb(0xB2, 0x47, 0x9B, 0xE3);
    private static final int LEVEL5_COLOR = Color.argb(0xB2, 0x1E, 0xAF, 0xD1);
    private static final int LEVEL6_COLOR = Color.argb(0xB2, 0x1F, 0xC7, 0x9A);
    private static final int LEVEL7_COLOR = Color.argb(0xB2, 0x3A, 0xC4, 0x3C);
    private static final int LEVEL8_COLOR = Color.argb(0xB2, 0x8C, 0xC6, 0x0A);
    private static final int LEVEL9_COLOR = Color.argb(0xB2, 0xC6, 0xC6, 0x18);
    private static final int LEVEL10_COLOR = Color.argb(0xB2, 0xCC, 0xA5, 0x20);
    private static final int LEVEL11_COLOR = Color.argb(0xB2, 0xDE, 0x80, 0x11);
    private static final int LEVEL12_COLOR = Color.argb(0xB2, 0xE0, 0x55, 0x10);
    private static final int LEVEL13_COLOR = Color.argb(0xB2, 0xCC, 0x06, 0x06);
    private static final int LEVEL14_COLOR = Color.argb(0xB2, 0x8D, 0x03, 0x3D);
    private static final int LEVEL15_COLOR = Color.argb(0xB2, 0x5D, 0x01, 0x48);


    public interface NTOnSnowDepthStatusChangeListener {
        void onChangeStatus(boolean is3DModelDataChanged);
    }


    private NTOnSnowDepthStatusChangeListener mStatusChangeListener;
    /**
     * The map is empty until setColorMap runs. getColorMap returns this live map itself.
     */
    private Map<SnowDepthLevel, Integer> mColorMap = new HashMap<>();

    private boolean mIsVisible = false;
    private boolean mIs3D = false;


    private void update() {
        update(false);
    }

    private void update(boolean is3DModelDataChanged) {
        // With no listener set, changes are stored and no one is told.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(is3DModelDataChanged);
        }
    }

    /**
     * Defaults are restored by overwriting the fifteen keys listed here. Entries under any other
     * key, added by an earlier setColorMap, are left in place.
     */
    private void applyDefaultColor() {
        mColorMap.put(SnowDepthLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_9, LEVEL9_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_10, LEVEL10_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_11, LEVEL11_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_12, LEVEL12_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_13, LEVEL13_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_14, LEVEL14_COLOR);
        mColorMap.put(SnowDepthLevel.LEVEL_15, LEVEL15_COLOR);
    }

    public Map<SnowDepthLevel, Integer> getColorMap() {
        return mColorMap;
    }

    public boolean is3D() {
        return mIs3D;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public final void setStatusChangeListener(NTOnSnowDepthStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void setColorMap(Map<SnowDepthLevel, Integer> colorMap) {
        // Defaults are put back first, so a level missing from colorMap goes back to its default
        // instead of keeping a color from an earlier call. For example, a map holding only LEVEL_3
        // leaves LEVEL_3 at the given color and all other levels at their defaults.
        applyDefaultColor();

        // A null or empty map just restores the defaults, and the listener is still notified.
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }

        mColorMap.putAll(colorMap);
        update();

    }

    public void setIs3D(boolean is3D) {
        // Setting the current value again changes nothing and sends no notification.
        if (mIs3D == is3D) return;
        mIs3D = is3D;
        update();

    }

    public void setIsVisible(boolean visible) {
        if (mIsVisible == visible) return;
        mIsVisible = visible;
        update();
    }

}
