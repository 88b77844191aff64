package com.sysazo.components.routesearch.guidance;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Where guidance places the current position on the route: the on-route state, the route
 * position (sub-route, link, coordinate), the map-matched location and direction, the road, the
 * next and target guide points. The guidance manager fills it in (setCurrentPosition); the
 * navigation states read it.
 */
public class NTGuidanceRouteMatchResult implements Cloneable {

    /**
     * On-route state: on the route, temporarily on it, near it or off it, each with map matching
     * valid or not (the positioning engine's codes 0 to 7), or an error (99).
     */
    public enum ONROUTE_STATE {
        ONROUTE_STATUS_MMVALID_ONROUTE(0),
        ONROUTE_STATUS_MMVALID_TEMPONROUTE(1),
        ONROUTE_STATUS_MMVALID_NEARROUTE(2),
        ONROUTE_STATUS_MMVALID_OFFROUTE(3),
        ONROUTE_STATUS_MMINVALID_ONROUTE(4),
        ONROUTE_STATUS_MMINVALID_TEMPONROUTE(5),
        ONROUTE_STATUS_MMINVALID_NEARROUTE(6),
        ONROUTE_STATUS_MMINVALID_OFFROUTE(7),
        ONROUTE_STATUS_ERROR(99);

        public final int value;

        ONROUTE_STATE(int value) {
            this.value = value;
        }

        /** The state with the given code, else ONROUTE_STATUS_ERROR. */
        public static ONROUTE_STATE valueOf(int value) {
            for (ONROUTE_STATE state : values()) {
                if (state.value == value) {
                    return state;
                }
            }
            return ONROUTE_STATUS_ERROR;
        }
    }

    // Written by the native guidance manager.
    private int mOnRouteState = ONROUTE_STATE.ONROUTE_STATUS_ERROR.value;
    private long mRouteId;
    private int mSubRouteIndex;
    private int mLinkArrayIndex;
    private int mCoordIndex;
    private int mLatitudeMs = Integer.MIN_VALUE;
    private int mLongitudeMs = Integer.MIN_VALUE;
    private int mDirection;
    private int mRoadAttribute;
    private boolean mIsReverseRunning;
    private boolean mIsIndoor;
    private String mFixedRouteId = "";
    private int mGuidePointPassing;
    private int mNextGpIndex = -1;
    private int mTargetGpIndex = -1;
    private int mTargetGpDistance;
    private int mNextGpDistance = -1;
    private int mNextGpTransitTime = -1;
    private long mSystemTime;
    private boolean mPassedNearbyViaSpot;

    public ONROUTE_STATE getOnRouteState() {
        return ONROUTE_STATE.valueOf(mOnRouteState);
    }

    public long getRouteId() {
        return mRouteId;
    }

    public void setRouteId(long routeId) {
        mRouteId = routeId;
    }

    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    public int getCoordIndex() {
        return mCoordIndex;
    }

    /** The map-matched location. */
    public NTGeoLocation createLocation() {
        return new NTGeoLocation(mLatitudeMs, mLongitudeMs);
    }

    /** Direction of travel on the road, in degrees. */
    public int getDirection() {
        return mDirection;
    }

    /** Road attribute of the matched link (see NTCarRoadCategory.getName). */
    public int getRoadAttribute() {
        return mRoadAttribute;
    }

    public boolean getIsReverseRunning() {
        return mIsReverseRunning;
    }

    public boolean getIsIndoor() {
        return mIsIndoor;
    }

    public String getmFixedRouteId() {
        return mFixedRouteId;
    }

    public byte[] getFixedRouteIdBytes() {
        return mFixedRouteId.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** 1 while a guide point is being passed. */
    public int getGuidePointPassing() {
        return mGuidePointPassing;
    }

    public int getNextGpIndex() {
        return mNextGpIndex;
    }

    public int getTargetGpIndex() {
        return mTargetGpIndex;
    }

    /** Distance to the next guide point in metres, -1 when unknown. */
    public int getNextGpDistance() {
        return mNextGpDistance;
    }

    /** Time to reach the next guide point, -1 when unknown. */
    public int getNextGpTransitTime() {
        return mNextGpTransitTime;
    }

    /** Distance to the target guide point in metres. */
    public int getTargetGpDistance() {
        return mTargetGpDistance;
    }

    public long getSystemTime() {
        return mSystemTime;
    }

    public boolean isPassedNearbyViaSpot() {
        return mPassedNearbyViaSpot;
    }

    @Override
    public NTGuidanceRouteMatchResult clone() {
        try {
            return (NTGuidanceRouteMatchResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
