/*
 * Keeps the display conditions for bus routes: visibility, a zoom range, the course types
 * requested and the course types to show. Each setter that changes state notifies the registered
 * listener with isAll false. A shared null-object subclass reports itself invalid, hidden and
 * outside every zoom. The show set is guarded by its own lock and handed out only as copies.
 */
package com.sysazo.components.map3.render.manager.busroute;

import map.geometry.FloatRange2;
import traffic.regulation.BusType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * バスルート表示に必要な条件を持ちます.
 */
public class NTBusRouteCondition {

    private boolean mIsVisible;
    private FloatRange2 mZoomRange;
    private Set<BusType> mRequestCourseTypeSet;
    private Set<BusType> mShowCourseTypeSet;
    private NTOnBusRouteStatusChangeListener mStatusChangeListener;

    /**
     * The defaults give a zoom range of 12 to 21, which init sets.
     */
    private static final long DEFAULT_BUSROUTE_MAX_ZOOM = 21;
    private static final long DEFAULT_BUSROUTE_MIN_ZOOM = 12;

    private NTBusRouteCondition() {
    }

    public NTBusRouteCondition(Set<BusType> busRouteTypeSet) {
        // Both sets start as independent copies of the given set, so later changes to the argument
        // or to the show set stay separate.
        mRequestCourseTypeSet = new HashSet<BusType>(busRouteTypeSet);
        mShowCourseTypeSet = new HashSet<BusType>(busRouteTypeSet);
        init();
    }

    public static NTBusRouteCondition createNullCondition() {
        return NTBusRouteNullCondition.NULL_CONDITION;
    }

    private void init() {
        // Runs in the constructor before any listener is set, so these calls change state without
        // notifying anyone. mIsVisible starts false, so setVisible(true) takes effect.
        setVisible(true);
        setZoomRange(new FloatRange2((float) DEFAULT_BUSROUTE_MIN_ZOOM, (float) DEFAULT_BUSROUTE_MAX_ZOOM));
    }

    private void update(boolean isAll) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(this, isAll);
        }
    }

    public Set<BusType> getRequestCourseTypeSet() {
        return new HashSet<BusType>(mRequestCourseTypeSet);
    }

    public Set<BusType> getShowCourseTypeSet() {
        synchronized (mShowCourseTypeSet) {
            // コピーを返して同期問題を回避.
            return new HashSet<BusType>(mShowCourseTypeSet);
        }
    }

    public boolean isValid() {
        return true;
    }

    public boolean isValidRequestCourseTypeSet() {
        return !mRequestCourseTypeSet.isEmpty();
    }

    public boolean isValidShowCourseTypeSet() {
        synchronized (mShowCourseTypeSet) {
            return !mShowCourseTypeSet.isEmpty();
        }
    }

    public boolean isValidZoom(float zoom) {
        // A null range accepts every zoom; otherwise the zoom must fall inside the range, so 11.5
        // fails against the default 12 to 21.
        if (mZoomRange == null) {
            return true;
        } else if (mZoomRange.contains(zoom)) {
            return true;
        }
        return false;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setOnBusRouteChangeListener(NTOnBusRouteStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    public void setShowTypeSet(Set<BusType> typeSet) {
        synchronized (mShowCourseTypeSet) {
            mShowCourseTypeSet.clear();
            if (typeSet != null) {
                mShowCourseTypeSet.addAll(typeSet);
            }
        }
        // The notification happens after the lock is released, and it fires even when the new set
        // equals the old one.
        update(false);
    }

    public void setShowTypes(BusType... types) {
        setShowTypeSet(new HashSet<BusType>(Arrays.asList(types)));
    }

    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) return;
        mIsVisible = isVisible;
        update(false);
    }

    public void setZoomRange(FloatRange2 range) {
        // Equal ranges return early so no notification fires; otherwise a copy is stored, which
        // keeps later changes to the caller's range out of this condition.
        if (mZoomRange != null && mZoomRange.equals(range)) return;
        mZoomRange = new FloatRange2(range);
        update(false);
    }

    // 条件が無い状態を表すNullCondition.
    public static class NTBusRouteNullCondition extends NTBusRouteCondition {
        /**
         * Built through the private no-argument constructor, so its sets, range and listener stay
         * null; setOnBusRouteChangeListener is overridden to ignore listeners.
         */
        static final NTBusRouteCondition NULL_CONDITION = new NTBusRouteNullCondition();

        private NTBusRouteNullCondition() {
        }

        @Override
        public Set<BusType> getRequestCourseTypeSet() {
            return null;
        }

        @Override
        public Set<BusType> getShowCourseTypeSet() {
            return null;
        }

        @Override
        public void setOnBusRouteChangeListener(NTOnBusRouteStatusChangeListener listener) {
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        @Override
        public final boolean isValidZoom(float zoom) {
            return false;
        }
    }


    public interface NTOnBusRouteStatusChangeListener {
        public void onChangeStatus(NTBusRouteCondition condition, boolean isAll);
    }
}
