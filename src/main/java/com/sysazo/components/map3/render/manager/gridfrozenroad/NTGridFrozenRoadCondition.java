/*
 * Holds the display settings for grid frozen-road drawing: a visibility flag and a color for each
 * RoadSurfaceState, starting from built-in defaults. Each public setter that changes state reports
 * it to a single status change listener, always with shouldClearCache false. The owner installs
 * the listener. getColorMap hands out the live map, not a copy.
 */
package com.sysazo.components.map3.render.manager.gridfrozenroad;

import traffic.regulation.RoadSurfaceState;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class NTGridFrozenRoadCondition {

    public interface NTOnGridFrozenRoadStatusChangeListener {

        void onChangeStatus(boolean shouldClearCache);
    }

    /**
     * FINE is fully transparent, so fine road surfaces draw nothing visible. The other three
     * colors share alpha 204 of 255.
     */
    private static final int FINE_COLOR = Color.argb(0, 0, 0, 0);
    private static final int SHERBET_COLOR = Color.argb(204, 226, 167, 33);
    private static final int FROZEN_COLOR = Color.argb(204, 214, 34, 34);
    private static final int COMPACTED_SNOW_COLOR = Color.argb(204, 131, 17, 145);

    private Map<RoadSurfaceState, Integer> mColorMap = new HashMap<>();
    private boolean mIsVisible = false;
    private NTOnGridFrozenRoadStatusChangeListener mStatusChangeListener;

    public NTGridFrozenRoadCondition() {
        applyDefaultColor();
    }

    /**
     * put overwrites only these four keys, and any other keys already in the map are left
     * untouched.
     */
    private void applyDefaultColor() {
        mColorMap.put(RoadSurfaceState.FINE, FINE_COLOR);
        mColorMap.put(RoadSurfaceState.SHERBET, SHERBET_COLOR);
        mColorMap.put(RoadSurfaceState.FROZEN, FROZEN_COLOR);
        mColorMap.put(RoadSurfaceState.COMPACTED_SNOW, COMPACTED_SNOW_COLOR);
    }

    private void update() {
        update(false);
    }

    private void update(boolean shouldClearCache) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(shouldClearCache);
        }
    }

    public Map<RoadSurfaceState, Integer> getColorMap() {
        return mColorMap;
    }

    /**
     * 凍結情報表示フラグを取得する
     *
     * @return false:非表示, true:表示
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 路面状態に対する色のマップを作成する
     *
     * @param colorMap 条件に一致する可能性がある凍結情報のマップキーとカラー値のマップ
     */
    public void setColorMap(Map<RoadSurfaceState, Integer> colorMap) {
        // Defaults are reapplied first, so keys missing from the argument revert to default
        // instead of keeping an earlier custom color. For example, after a custom FROZEN color,
        // passing a map with only SHERBET brings FROZEN back to default. A null or empty map just
        // restores defaults and still notifies.
        applyDefaultColor();
        if (colorMap == null || colorMap.isEmpty()) {
            update();
            return;
        }
        mColorMap.putAll(colorMap);
        update();
    }

    /**
     * 凍結情報表示フラグを指定する
     *
     * @param isVisible false:非表示, true:表示
     */
    public void setIsVisible(boolean isVisible) {
        // An unchanged value returns without notifying the listener.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * Only one listener is held, so a new one replaces the previous one, and null stops
     * notifications.
     */
    public final void setStatusChangeListener(NTOnGridFrozenRoadStatusChangeListener statusChangeListener) {
        mStatusChangeListener = statusChangeListener;
    }
}
