/*
 * Holds display settings for a wind layer: a color per level, an arrow image id per ItemBinding,
 * arrow size and cull strength, a zoom range, and switches for grid, arrows and visibility. Each
 * setter that changes a value calls the single registered listener with needCacheClear false, so
 * the layer can be redrawn. With no listener the change is only stored. The map setters first
 * reset to defaults and then overlay the caller's entries.
 */
package com.sysazo.components.map3.render.manager.windblow;

import traffic.regulation.ItemBinding;

import map.geometry.FloatRange2;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class NTWindblowCondition {

    public static final int RESOURCE_NONE = -1;
    /**
     * The constructor and resetArrowImageMap use this value, -100, to mark an arrow image as not
     * set.
     */
    protected static final int RESOURCE_UNDEFINE = -100;
    /**
     * Every level color uses alpha 178 of 255, about 70 percent opacity.
     */
    private static final int LEVEL10_COLOR = Color.argb(178, 204, 165, 32);
    private static final int LEVEL11_COLOR = Color.argb(178, 222, 128, 17);
    private static final int LEVEL12_COLOR = Color.argb(178, 224, 85, 16);
    private static final int LEVEL13_COLOR = Color.argb(178, 204, 6, 6);
    private static final int LEVEL14_COLOR = Color.argb(178, 141, 3, 61);
    private static final int LEVEL15_COLOR = Color.argb(178, 93, 1, 72);
    private static final int LEVEL1_COLOR = Color.argb(178, 190, 213, 232);
    private static final int LEVEL2_COLOR = Color.argb(178, 149, 194, 232);
    private static final int LEVEL3_COLOR = Color.argb(178, 111, 175, 229);
    private static final int LEVEL4_COLOR = Color.argb(178, 71, 155, 227);
    private static final int LEVEL5_COLOR = Color.argb(178, 30, 175, 209);
    private static final int LEVEL6_COLOR = Color.argb(178, 31, 199, 154);
    private static final int LEVEL7_COLOR = Color.argb(178, 58, 196, 60);
    private static final int LEVEL8_COLOR = Color.argb(178, 140, 198, 10);
    private static final int LEVEL9_COLOR = Color.argb(178, 198, 198, 24);
    private static final float DEFAULT_MAX_ZOOM = 21.0f;
    private static final float DEFAULT_MIN_ZOOM = 4.0f;
    private static final float DEFAULT_ARROW_SIZE =  64.0f;
    private static final float DEFAULT_ARROW_CULL_STRENGTH = 10.0f;
    private float mArrowCullStrength;
    private float mArrowHeight;
    private float mArrowWidth;
    private Map<ItemBinding, Integer> mArrowResIdMap;
    private int mDefaultArrowResId;
    private Map<ItemBinding, Integer> mColorMap;
    private boolean mIsArrowEnabled;
    private boolean mIsGridEnabled;
    private boolean mIsVisible;
    private NTOnWindblowStatusChangeListener mStatusChangeListener;
    private FloatRange2 mZoomRange;

    public interface NTOnWindblowStatusChangeListener {
        void onChangeStatus(boolean needCacheClear);
    }

    private void update() {
        update(false);
    }

    /**
     * Only the no-argument form is called in this class, so listeners always receive false from
     * it.
     */
    private void update(boolean needCacheClear) {
        if (this.mStatusChangeListener != null) {
            this.mStatusChangeListener.onChangeStatus(needCacheClear);
        }
    }

    /**
     * Defaults match the DEFAULT_ constants and RESOURCE_UNDEFINE: zoom 4 to 21, 64 by 64 arrows,
     * cull strength 10, hidden but with grid and arrows on. No listener is set yet, so nothing is
     * notified here.
     */
    public NTWindblowCondition() {
        this.mColorMap = new HashMap();
        this.mArrowResIdMap = new HashMap();
        this.mIsVisible = false;
        this.mIsGridEnabled = true;
        this.mIsArrowEnabled = true;
        this.mDefaultArrowResId = -100;
        this.mArrowWidth = 64.0f;
        this.mArrowHeight = 64.0f;
        this.mArrowCullStrength = 10.0f;
        this.mZoomRange = new FloatRange2(4.0f, 21.0f);
        applyDefaultColor();
        resetArrowImageMap();
    }

    private void applyDefaultColor() {
        this.mColorMap.put(ItemBinding.LEVEL_1, LEVEL1_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_2, LEVEL2_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_3, LEVEL3_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_4, LEVEL4_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_5, LEVEL5_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_6, LEVEL6_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_7, LEVEL7_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_8, LEVEL8_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_9, LEVEL9_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_10, LEVEL10_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_11, LEVEL11_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_12, LEVEL12_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_13, LEVEL13_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_14, LEVEL14_COLOR);
        this.mColorMap.put(ItemBinding.LEVEL_15, LEVEL15_COLOR);
    }

    public float getArrowCullStrength() {
        return this.mArrowCullStrength;
    }

    public float getArrowHeight() {
        return this.mArrowHeight;
    }

    /**
     * The maps are returned by reference, so edits made through them skip the listener.
     */
    public Map<ItemBinding, Integer> getArrowImageMap() {
        return this.mArrowResIdMap;
    }

    public float getArrowWidth() {
        return this.mArrowWidth;
    }

    public Map<ItemBinding, Integer> getColorMap() {
        return this.mColorMap;
    }

    public int getDefaultArrowImage() {
        return this.mDefaultArrowResId;
    }

    public FloatRange2 getZoomRange() {
        return this.mZoomRange;
    }

    public boolean isArrowEnabled() {
        return this.mIsArrowEnabled;
    }

    public boolean isGridEnabled() {
        return this.mIsGridEnabled;
    }

    public boolean isValidZoom(float zoom) {
        // A null range accepts any zoom.
        if (this.mZoomRange == null) {
            return true;
        }
        return this.mZoomRange.contains(zoom);
    }

    public boolean isVisible() {
        return this.mIsVisible;
    }

    /**
     * Sets every ItemBinding value, not only the levels, to -100, and does not notify the
     * listener.
     */
    public void resetArrowImageMap() {
        for (ItemBinding item : ItemBinding.values()) {
            this.mArrowResIdMap.put(item, -100);
        }
    }

    public void setArrowCullStrength(float cullStrength) {
        // Equal values return early without notifying; NaN never compares equal, so setting NaN
        // notifies on every call.
        if (this.mArrowCullStrength == cullStrength) {
            return;
        }
        this.mArrowCullStrength = cullStrength;
        update();
    }

    /**
     * Earlier custom images are discarded, and keys absent from the new map go back to -100. The
     * listener is notified even when nothing changed.
     */
    public void setArrowImageMap(Map<ItemBinding, Integer> arrowImageMap) {
        resetArrowImageMap();
        if (arrowImageMap == null || arrowImageMap.isEmpty()) {
            update();
            return;
        }
        this.mArrowResIdMap.putAll(arrowImageMap);
        update();
    }

    public void setArrowSize(float width, float height) {
        if (this.mArrowWidth == width && this.mArrowHeight == height) {
            return;
        }
        this.mArrowWidth = width;
        this.mArrowHeight = height;
        update();
    }

    /**
     * Resets the level colors first. After setColorMap with LEVEL_3 set to c and then setColorMap
     * with LEVEL_5 set to d, LEVEL_3 is back to its default and LEVEL_5 is d. Keys outside LEVEL_1
     * to LEVEL_15 are never reset and stay from earlier calls.
     */
    public void setColorMap(Map<ItemBinding, Integer> colorMap) {
        applyDefaultColor();
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        this.mColorMap.putAll(colorMap);
        update();
    }

    public void setDefaultArrowImage(int resId) {
        if (this.mDefaultArrowResId == resId) {
            return;
        }
        this.mDefaultArrowResId = resId;
        update();
    }

    public void setIsArrowEnabled(boolean enable) {
        if (this.mIsArrowEnabled == enable) {
            return;
        }
        this.mIsArrowEnabled = enable;
        update();
    }

    public void setIsGridEnabled(boolean enable) {
        if (this.mIsGridEnabled == enable) {
            return;
        }
        this.mIsGridEnabled = enable;
        update();
    }

    public void setIsVisible(boolean visible) {
        if (this.mIsVisible == visible) {
            return;
        }
        this.mIsVisible = visible;
        update();
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public final void setStatusChangeListener(NTOnWindblowStatusChangeListener listener) {
        this.mStatusChangeListener = listener;
    }

    public void setZoomRange(FloatRange2 zoomRange) {
        // Compares by equals, then stores a new FloatRange2 built from the argument.
        if (this.mZoomRange.equals(zoomRange)) {
            return;
        }
        this.mZoomRange = new FloatRange2(zoomRange);
        update();
    }
}
