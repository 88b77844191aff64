/*
 * Holds the drawing settings for road regulations and tells one registered listener when a setting
 * changes. The settings are vehicle parameters, draw filter, line style, icon group, icon scale,
 * visibility, zoom range and refresh interval. setDrawFilter, setIconScale and setVisible notify
 * with false, while setIsDrawRegulationProperty and setVehicleParam notify with true as the reload
 * flag. Changes made before a listener is set are stored without any notification.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import traffic.regulation.VehicleRestrictionType;

import map.geometry.FloatRange2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.manager.roadregulation.tool.NTRoadRegulationLineStyle;

/**
 * 道路規制描画設定のデータクラス.
 */
public class NTRoadRegulationCondition {

    /**
     * Together with the minimum below, this forms the default zoom range 15 to 24, used when the
     * constructor gets no range.
     */
    private static final long DEFAULT_MAX_ZOOM = 24;
    private static final long DEFAULT_MIN_ZOOM = 15;
    /**
     * This is the value getUpdateMaxIntervalTime returns; no method here changes it after
     * construction.
     */
    private static final int DEFAULT_UPDATE_MAX_INTERVAL_TIME = 300000;

    public interface NTOnRoadRegulationStatusChangeListener {

        /**
         * 道路規制のステータスが変更されたときに呼ばれる.
         */
        void onChangeStatus(boolean isReload);
    }

    private NTRoadRegulationVehicleParam mVehicleParam;
    private NTRoadRegulationDrawFilter mDrawFilter;
    @Nullable
    private NTRoadRegulationLineStyle mLineStyle;

    private int mUpdateMaxIntervalTime;

    @NonNull
    private NTRoadRegulationIconGroup mIconGroup;

    private float mIconScale;
    private boolean mIsVisible;
    private FloatRange2 mZoomRange;
    private Context mContext;

    /*package*/ NTOnRoadRegulationStatusChangeListener mOnRoadRegulationStatusChangeListener;

    public NTRoadRegulationCondition(@NonNull Context context) {
        this(context, new NTRoadRegulationIconGroup());
    }

    public NTRoadRegulationCondition(@NonNull Context context,
                                     @NonNull NTRoadRegulationIconGroup roadRegulationIconMap) {
        this(context, roadRegulationIconMap, null, null);
    }

    public NTRoadRegulationCondition(@NonNull Context context,
                                     @NonNull NTRoadRegulationIconGroup roadRegulationIconGroup,
                                     @Nullable FloatRange2 zoomRange,
                                     @Nullable NTRoadRegulationLineStyle lineColor) {
        super();
        mContext = context;
        mIconGroup = roadRegulationIconGroup;
        // A null style is replaced by a default one built from the context, so these constructors
        // never leave the line style null.
        mLineStyle = lineColor == null? new NTRoadRegulationLineStyle(mContext): lineColor;
        mIconScale = 1f;
        mIsVisible = true;
        // A null range becomes 15 to 24, so isValidZoom always has a range to test.
        mZoomRange = zoomRange == null? new FloatRange2(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM): zoomRange;
        mUpdateMaxIntervalTime = DEFAULT_UPDATE_MAX_INTERVAL_TIME;
    }

    /**
     * Passes the reload flag on to the listener, and does nothing while no listener is set.
     */
    private final void update(boolean isRecalc) {
        if (null != mOnRoadRegulationStatusChangeListener) {
            mOnRoadRegulationStatusChangeListener.onChangeStatus(isRecalc);
        }
    }

    public NTRoadRegulationDrawFilter getDrawFilter() {
        return mDrawFilter;
    }

    public float getIconScale() {
        return mIconScale;
    }

    @Nullable
    public NTRoadRegulationLineStyle getLineStyle() {
        return mLineStyle;
    }

    public final NTRoadRegulationIconGroup getRoadRegulationIconMap() {
        return mIconGroup;
    }

    public final int getUpdateMaxIntervalTime() {
        return mUpdateMaxIntervalTime;
    }

    /**
     * Returns null until setVehicleParam is called; the draw filter likewise starts as null.
     */
    public NTRoadRegulationVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    public FloatRange2 getZoomRange() {
        return mZoomRange;
    }

    public final boolean isValidZoom(float zoom) {
        return mZoomRange.contains(zoom);
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setDrawFilter(NTRoadRegulationDrawFilter filter) {
        mDrawFilter = filter;
        update(false);
    }

    public void setIconScale(float scale) {
        mIconScale = scale;
        update(false);
    }

    public void setIsDrawRegulationProperty(boolean value, VehicleRestrictionType type) {
        // Notifies with true even when the icon group has no icon for the type and so changed
        // nothing.
        mIconGroup.setIsDrawRegulationProperty(value, type);
        update(true);
    }

    public final void setOnRoadRegulationsStatusChangeListener(NTOnRoadRegulationStatusChangeListener onStatusChangeListener) {
        mOnRoadRegulationStatusChangeListener = onStatusChangeListener;
    }

    public void setVehicleParam(NTRoadRegulationVehicleParam param) {
        // Stores its own copy of the argument; a null argument throws NullPointerException inside
        // the copy constructor.
        mVehicleParam = new NTRoadRegulationVehicleParam(param);
        update(true);
    }

    public void setVisible(boolean isVisible) {
        // Setting the same value again returns before notifying, so the listener sees only real
        // visibility changes.
        if (mIsVisible == isVisible) {
            return;
        }

        mIsVisible = isVisible;
        update(false);
    }

}
