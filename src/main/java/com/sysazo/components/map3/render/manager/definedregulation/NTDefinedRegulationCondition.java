/*
 * Holds the request and display settings for defined regulations: request date, requested
 * categories, icon map, bike setting, visibility and zoom range. Each setter for a request value
 * calls the listener with true, and each setter for a display value calls it with false. The
 * nested null condition is invisible and invalid, rejects every zoom, returns fresh empty
 * collections, and ignores listeners.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import traffic.regulation.SeasonalClosure;
import traffic.regulation.RestrictionKind;

import map.geometry.FloatRange2;

import android.content.Context;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTDefinedRegulationCondition {
    /**
     * Together with the minimum below, init applies this as the zoom range 8 to 24.
     */
    private static final long DEFAULT_CONGESTION_MAX_ZOOM = 24;
    private static final long DEFAULT_CONGESTION_MIN_ZOOM = 8;
    private NTDefinedRegulationBikeSetting mBikeSetting;
    private Context mContext;
    private final Map<RestrictionKind, Integer> mDefinedRegulationIconMap;
    private boolean mIsVisible;
    private Date mRequestDate;
    private Set<SeasonalClosure> mRequestCategoryList = new HashSet();
    /**
     * Stays null only until init runs. A null range would let every zoom pass isValidZoom.
     */
    private FloatRange2 mZoomRange = null;
    private NTOnDefinedRegulationStatusChangeListener mStatusChangeListener = null;

    /**
     * Passes a null icon map, so the parent's map starts empty. Its getters return a new
     * collection on each call, so changes made through them never persist.
     */
    public static class NTDefinedRegulationNullCondition extends NTDefinedRegulationCondition {
        public NTDefinedRegulationNullCondition(Context context) {
            super(context, null);
        }

        @Override // com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
        public Map<RestrictionKind, Integer> getDefinedRegulationIconMap() {
            return new HashMap();
        }

        @Override // com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
        public Date getRequestDate() {
            return null;
        }

        @Override // com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
        public Set<SeasonalClosure> getRequestRegulationCategoryList() {
            return new HashSet();
        }

        @Override // com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
        public boolean isVisible() {
            return false;
        }

        @Override // com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
        public boolean isValid() {
            return false;
        }

        /**
         * Final, so no subclass can make the null condition accept a zoom.
         */
        @Override // com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
        public final boolean isValidZoom(float zoom) {
            return false;
        }

        /**
         * Does nothing, so a null condition never reports status changes.
         */
        @Override // com.sysazo.components.map3.render.manager.definedregulation.NTDefinedRegulationCondition
        public void setOnStatusChangeListener(NTOnDefinedRegulationStatusChangeListener listener) {
        }
    }

    /**
     * Receives true when the date or the categories change, and false when the visibility or the
     * zoom range change.
     */
    public interface NTOnDefinedRegulationStatusChangeListener {
        void onChangeStatus(boolean isUpdateData);
    }

    public NTDefinedRegulationCondition(Context context) {
        this(context, null);
    }

    /**
     * Copies the given entries into the condition's own map, so later changes to the argument have
     * no effect; a null argument leaves the map empty.
     */
    public NTDefinedRegulationCondition(Context context, Map<RestrictionKind, Integer> definedRegulationIconMap) {
        this.mRequestDate = null;
        // Set false before init so that setVisible(true) sees a change and stores true.
        this.mIsVisible = false;
        HashMap hashMap = new HashMap();
        this.mDefinedRegulationIconMap = hashMap;
        this.mContext = context;
        if (definedRegulationIconMap != null) {
            hashMap.putAll(definedRegulationIconMap);
        }
        // Runs while no listener is set yet, so the notices sent by init reach no one.
        init();
    }

    private void init() {
        setVisible(true);
        setZoomRange(new FloatRange2(DEFAULT_CONGESTION_MIN_ZOOM, DEFAULT_CONGESTION_MAX_ZOOM));
    }

    private void update(boolean isUpdateData) {
        NTOnDefinedRegulationStatusChangeListener listener = this.mStatusChangeListener;
        if (listener != null) {
            listener.onChangeStatus(isUpdateData);
        }
    }

    public static NTDefinedRegulationCondition createNullCondition(Context context) {
        return new NTDefinedRegulationNullCondition(context);
    }

    /**
     * Notifies only if a date was set, because setRequestDate returns early when the stored date
     * is already null.
     */
    public void clearRequestDate() {
        setRequestDate(null);
    }

    public NTDefinedRegulationBikeSetting getBikeSetting() {
        return this.mBikeSetting;
    }

    public Map<RestrictionKind, Integer> getDefinedRegulationIconMap() {
        return this.mDefinedRegulationIconMap;
    }

    public Date getRequestDate() {
        return this.mRequestDate;
    }

    public Set<SeasonalClosure> getRequestRegulationCategoryList() {
        return this.mRequestCategoryList;
    }

    /**
     * True for ordinary conditions; the null condition overrides this with false.
     */
    public boolean isValid() {
        return true;
    }

    /**
     * Delegates to the range's contains; with the default range of 8 to 24, a zoom of 5 returns
     * false and 12 returns true.
     */
    public boolean isValidZoom(float zoom) {
        if (this.mZoomRange == null) {
            return true;
        }
        return this.mZoomRange.contains(zoom);
    }

    public boolean isVisible() {
        return this.mIsVisible;
    }

    public void setBikeSetting(NTDefinedRegulationBikeSetting bikeSetting) {
        this.mBikeSetting = bikeSetting;
    }

    public void setOnStatusChangeListener(NTOnDefinedRegulationStatusChangeListener onDefinedRegulationStatusChangeListener) {
        this.mStatusChangeListener = onDefinedRegulationStatusChangeListener;
    }

    /**
     * Compares by reference, so a different Date object with the same time still replaces the
     * stored date and notifies, while passing the same object again does nothing.
     */
    public void setRequestDate(Date requestDate) {
        if (this.mRequestDate == requestDate) {
            return;
        }
        this.mRequestDate = requestDate;
        update(true);
    }

    /**
     * Always notifies with true, even for null, empty or unchanged input; a null list leaves the
     * set empty. Repeated categories collapse into one entry because the target is a set.
     */
    public void setRequestRegulationCategoryList(List<SeasonalClosure> categoryList) {
        this.mRequestCategoryList.clear();
        if (categoryList == null || categoryList.isEmpty()) {
            update(true);
            return;
        }
        this.mRequestCategoryList.addAll(categoryList);
        update(true);
    }

    /**
     * Only a real change in visibility notifies, so repeated calls with the same value are silent.
     */
    public void setVisible(boolean isVisible) {
        if (this.mIsVisible == isVisible) {
            return;
        }
        this.mIsVisible = isVisible;
        update(false);
    }

    /**
     * Stores a new FloatRange2 built from the argument instead of the caller's object, and
     * notifies with false on every call, even when the range is unchanged.
     */
    public void setZoomRange(FloatRange2 zoomRange) {
        this.mZoomRange = new FloatRange2(zoomRange);
        update(false);
    }
}
