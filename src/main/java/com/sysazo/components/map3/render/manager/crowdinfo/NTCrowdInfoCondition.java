/*
 * Holds the display settings for the crowd-level grid layer: visibility, a timestamp, a range and
 * a color per crowd level. Each setter that changes something reports it to one registered
 * listener through update. The boolean passed to the listener is true only for timestamp and range
 * changes, which affect which data is fetched. Color and visibility changes pass false, so only
 * the drawing is refreshed.
 */
package com.sysazo.components.map3.render.manager.crowdinfo;

import maptype.CrowdInfoLevel;

import android.graphics.Color;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * グリッド地図の設定クラス。
 */
public class NTCrowdInfoCondition {

    /**
     * Callback from a setter; isDataReset is true when the setter changed the data key (timestamp
     * or range), so the receiver should drop cached data.
     */
    public interface NTOnCrowdInfoStatusChangeListener {
        void onChangeStatus(final boolean isDataReset);
    }

    /**
     * Default colors for the nine levels, all with alpha 178 out of 255 so the map stays visible
     * under the grid.
     */
    private static final int LEVEL1_COLOR = Color.argb(178, 222, 237, 231);
    private static final int LEVEL2_COLOR = Color.argb(178, 209, 235, 229);
    private static final int LEVEL3_COLOR = Color.argb(178, 251, 235, 126);
    private static final int LEVEL4_COLOR = Color.argb(178, 248, 213, 106);
    private static final int LEVEL5_COLOR = Color.argb(178, 243, 180, 86);
    private static final int LEVEL6_COLOR = Color.argb(178, 243, 164, 89);
    private static final int LEVEL7_COLOR = Color.argb(178, 231, 125, 105);
    private static final int LEVEL8_COLOR = Color.argb(178, 228, 99, 92);
    private static final int LEVEL9_COLOR = Color.argb(178, 221, 83, 54);


    private Map<CrowdInfoLevel, Integer> mColorMap = new HashMap<>();

    private NTOnCrowdInfoStatusChangeListener mStatusChangeListener;

    private boolean mIsVisible = false;

    private Date mTimeStamp;

    private int mRange;

    private void update() {
        update(false);
    }

    /**
     * With no listener set, changes are stored but nobody is told.
     */
    private void update(final boolean withReset) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(withReset);
        }
    }

    private void applyDefaultColor() {
        mColorMap.put(CrowdInfoLevel.LEVEL_1, LEVEL1_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_2, LEVEL2_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_3, LEVEL3_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_4, LEVEL4_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_5, LEVEL5_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_6, LEVEL6_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_7, LEVEL7_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_8, LEVEL8_COLOR);
        mColorMap.put(CrowdInfoLevel.LEVEL_9, LEVEL9_COLOR);
    }

    /**
     * Fills the defaults lazily on first read and returns the live map, so callers that modify the
     * result change this condition.
     */
    public Map<CrowdInfoLevel, Integer> getColorMap() {
        if (mColorMap.isEmpty()) {
            applyDefaultColor();
        }
        return mColorMap;
    }

    public int getRange() {
        return mRange;
    }

    public Date getTimeStamp() {
        return mTimeStamp;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * Always starts again from the defaults and lays the given entries over them, so levels
     * missing from colorMap go back to their default color; null or empty gives pure defaults.
     * Either way the listener is told without a data reset.
     */
    public void setColorMap(final Map<CrowdInfoLevel, Integer> colorMap) {
        applyDefaultColor();
        if (colorMap != null && !colorMap.isEmpty()) {
            mColorMap.putAll(colorMap);
            update();
        } else {
            update();
        }
    }

    /**
     * Calls with an unchanged value return early, so repeated calls do not trigger redraws.
     */
    public void setIsVisible(final boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * A new range changes the request key, so the listener gets true and drops cached data.
     */
    public void setRange(int range) {
        if (mRange == range) {
            return;
        }
        mRange = range;
        update(true);
    }

    public final void setStatusChangeListener(final NTOnCrowdInfoStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * Skips only when a stored timestamp equals the new one; with no stored timestamp, even null
     * is stored and reported as a data reset.
     */
    public void setTimeStamp(Date timeStamp) {
        if (mTimeStamp != null && mTimeStamp.equals(timeStamp)) {
            return;
        }
        mTimeStamp = timeStamp;
        update(true);
    }
}
