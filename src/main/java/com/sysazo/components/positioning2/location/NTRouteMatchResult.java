/*
 * Mutable holder for one route-matching result: route and position indexes, matched mesh and link,
 * projected coordinates and heading, remaining distances, road flags and time. Every field starts
 * at a sentinel (Integer.MAX_VALUE, -1, the ERROR state or false) and is filled by the setters;
 * the getters mostly return the raw values, except that the on-route code is mapped to
 * OnRouteState and the coordinates are wrapped in a new NTGeoLocation. clone gives a shallow copy,
 * and isSameRouteMatchSearchResult compares the stored route id with the native handle of a route
 * holder.
 */
package com.sysazo.components.positioning2.location;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.positioning2.mformat.NTMFormatVersion;

/**
 * ルート投影位置情報
 */
public class NTRouteMatchResult implements Cloneable {

    /**
     * Sentinel for the sub-route, link-array and coordinate-B indexes when nothing was matched.
     */
    public static final int INVALID_INDEX = -1;

    /**
     * Sentinel for IDs, coordinates, heading, distances and time; in the long fields it appears as
     * 2147483647L.
     */
    public static final int INVAlID_DATA = Integer.MAX_VALUE;

    /**
     * Each code is the raw value kept in mOnRouteState; NONE is 0x63 (99), not the number after
     * ERROR, so the codes are not contiguous.
     */
    public enum OnRouteState {
        /** ルート上 */
        ONROUTE(0x00),
        /** 仮ルート上 */
        TEMPONROUTE(0x01),
        /** ルートすぐ横 */
        NEARROUTE(0x02),
        /** 完全にオフルート */
        OFFROUTE(0x03),
        /** エラー状態 */
        ERROR(0x04),
        /** ルート未設定状態 */
        NONE(0x63),
        ;

        public final int code;

        OnRouteState(int code) {
            this.code = code;
        }
    }

    private boolean mIsValidRouteMatchResult = false;

    private long mRouteId = INVAlID_DATA;

    /**
     * Defaults to ERROR, so a fresh result never reads as on-route.
     */
    private int mOnRouteState = OnRouteState.ERROR.code;

    private int mSubRouteIndex = INVALID_INDEX;

    private int mLinkArrayIndex = INVALID_INDEX;

    private int mCoordBIndex = INVALID_INDEX;

    private long mMeshId = INVAlID_DATA;

    private long mLinkId = INVAlID_DATA;

    private NTRoadLinkPositionData mRoadLinkPositionData = null;

    private int mLatitude = INVAlID_DATA;

    private int mLongitude = INVAlID_DATA;

    private int mDirection = INVAlID_DATA;

    private boolean mIsIndoor = false;

    private int mRemainDistance = INVAlID_DATA;

    private int mRemainDistanceToCoordB = INVAlID_DATA;

    private int mDiffDistance = INVAlID_DATA;

    private boolean mIsHighway = false;

    private boolean mIsSaPa = false;

    /**
     * Defaults to ROAD_TYPE.UNUSE1.VALUE, i.e. 0, stored as a long.
     */
    private long mRoadCategory = NTRoadLinkPositionData.ROAD_TYPE.UNUSE1.VALUE;

    private long mSystemTime = INVAlID_DATA;

    private boolean mIsMMValid = false;

    private NTMFormatVersion mRouteMFormatVersion = null;

    private boolean mIsPassedNearbyViaSpot = false;

    @Override
    public NTRouteMatchResult clone() {
        try {
            // Object.clone copies the primitive fields, but the NTRoadLinkPositionData and
            // NTMFormatVersion references are shared with the original. Because the class
            // implements Cloneable, the catch branch and the null return are not reached for it.
            return (NTRouteMatchResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * ルートのリンク座標配列中のB座標のインデックスを返します。
     *
     * @return B座標のインデックス
     */
    public int getCoordBIndex() {
        return mCoordBIndex;
    }

    /**
     * ルートからの偏差を返します。
     *
     * @return ルートからの偏差値
     */
    public int getDiffDistance() {
        return mDiffDistance;
    }

    /**
     * 算出した方位を返します。
     *
     * @return 算出した方位
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * 該当リンクのインデックスを返します。
     *
     * @return -1はroute全体のオフルートなど、マッチしたリンクがない状態
     */
    public int getLinkArrayIndex() {
        return mLinkArrayIndex;
    }

    /**
     * マップマッチングしたリンクID
     *
     * @return リンクID
     */
    public long getLinkId() {
        return mLinkId;
    }

    /**
     * 投影した座標
     *
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        // Builds a new NTGeoLocation on every call from the millisecond fields; before setLocation
        // both are Integer.MAX_VALUE.
        return new NTGeoLocation(mLatitude, mLongitude);
    }

    /**
     * Mフォーマットのバージョン
     *
     * @return Mフォーマットのバージョン
     */
    public @Nullable NTMFormatVersion getMFVersion() {
        return mRouteMFormatVersion;
    }

    /**
     * リンクIDの上位4桁
     *
     * @return 上位4桁
     */
    public long getMeshId() {
        return mMeshId;
    }

    /**
     * オンルート状態
     *
     * @return 状態
     */
    public OnRouteState getOnRouteState() {
        // Linear scan by code; for example a stored 0x02 returns NEARROUTE and 0x63 returns NONE,
        // while an undeclared code such as 5 returns ERROR, the same as the default.
        for (OnRouteState onRouteState : OnRouteState.values()) {
            if (mOnRouteState == onRouteState.code) {
                return onRouteState;
            }
        }
        return OnRouteState.ERROR;
    }

    /**
     * ルート残距離
     *
     * @return 値
     */
    public int getRemainDistance() {
        return mRemainDistance;
    }

    /**
     * ルートのリンク座標配列中のB座標までの残距離を返します。
     *
     * @return 値(単位：メートル)
     */
    public int getRemainDistanceToCoordB() {
        return mRemainDistanceToCoordB;
    }

    /**
     * 道路属性
     *
     * @return 道路属性(ref. {@link com.sysazo.components.positioning2.location.NTRoadLinkPositionData.ROAD_TYPE})
     */
    public long getRoadCategory() {
        return mRoadCategory;
    }

    /**
     * マップマッチングしたリンク情報
     *
     * @return リンク情報
     */
    public @Nullable NTRoadLinkPositionData getRoadLinkPositionData() {
        return mRoadLinkPositionData;
    }

    /**
     * routeId
     * NTRoute取得
     *
     * @return ルートID
     */
    public long getRouteId() {
        return mRouteId;
    }

    /**
     * マップマッチング対象のsubrouteデータのインデックスを返します。
     *
     * @return 0～
     */
    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    /**
     * 現在時刻
     * 
     * @return 時刻
     */
    public long getSystemTime() {
        return mSystemTime;
    }

    /**
     * 高速道路/有料道路かどうか
     *
     * @return true：高速道路/有料道路 false：その他
     */
    public boolean isHighway() {
        return mIsHighway;
    }

    /**
     * 屋内リンクの上かどうか
     * 
     * @return true：屋内リンク false:通常リンク
     */
    public boolean isIndoor() {
        return mIsIndoor;
    }

    /**
     * 地図マッチングの有効、無効を判断します。
     *
     * @return 地図マッチングが無効の場合 false
     */
    public boolean isMMValid() {
        return mIsMMValid;
    }

    /**
     * 経由地付近を通過したかどうか
     *
     * @return true：通過した false：その他
     */
    public boolean isPassedNearbyViaSpot() {
        return mIsPassedNearbyViaSpot;
    }

    /**
     * SAPAかどうか
     *
     * @return true：SAPA false：その他
     */
    public boolean isSaPa() {
        return mIsSaPa;
    }

    /**
     * 有効なルートマッチング結果かを返します。
     *
     * @return true：有効 false：無効
     */
    public boolean isValidRouteMatchResult() {
        return mIsValidRouteMatchResult;
    }

    /**
     * routeIdを設定します。
     *
     * @param routeId ルートID
     */
    public void setRouteId(long routeId) {
        mRouteId = routeId;
    }

    /**
     * True when this result was matched on the route that holder carries: its route id is the
     * native handle of the holder's route.
     */
    public boolean isSameRouteMatchSearchResult(@Nullable com.sysazo.components.routesearch.route.RouteResultHolder holder) {
        // A null holder, or a holder without routeResult, gives false instead of throwing.
        if (holder == null || holder.routeResult == null) {
            return false;
        }
        final com.sysazo.components.routesearch.route.NTNvRoute route = holder.routeResult.getTheRoute();
        // A null route also gives false; otherwise the route's nativeHandle must equal the id from
        // setRouteId, which is INVAlID_DATA until it is set.
        return route != null && route.nativeHandle == getRouteId();
    }

    /*
     * Setters used when a positioning record is built from a route match (PositioningDataConverter).
     */

    public void setIsValidRouteMatchResult(boolean valid) {
        mIsValidRouteMatchResult = valid;
    }

    public void setOnRouteState(int code) {
        // Stores the raw code without checking it; an undeclared code shows up as ERROR from
        // getOnRouteState.
        mOnRouteState = code;
    }

    /**
     * The three indexes are set together because they only make sense as one position: sub-route,
     * link within it, and coordinate B on that link.
     */
    public void setRoutePosition(int subRouteIndex, int linkArrayIndex, int coordBIndex) {
        mSubRouteIndex = subRouteIndex;
        mLinkArrayIndex = linkArrayIndex;
        mCoordBIndex = coordBIndex;
    }

    public void setLink(long meshId, long linkId) {
        mMeshId = meshId;
        mLinkId = linkId;
    }

    /**
     * @param latitude  緯度(ミリ秒)
     * @param longitude 経度(ミリ秒)
     */
    public void setLocation(int latitude, int longitude) {
        // Millisecond units, the same as NTRoadLinkPositionData.getLatitudeMs; getLocation wraps
        // these two values.
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public void setIsIndoor(boolean indoor) {
        mIsIndoor = indoor;
    }

    /**
     * Both distances are written in one call; the second one is measured to the coordinate at
     * mCoordBIndex.
     */
    public void setRemainDistance(int remainDistance, int remainDistanceToCoordB) {
        mRemainDistance = remainDistance;
        mRemainDistanceToCoordB = remainDistanceToCoordB;
    }

    public void setDiffDistance(int diffDistance) {
        mDiffDistance = diffDistance;
    }

    /**
     * Overwrites both flags at once, so a caller cannot update one without supplying the other.
     */
    public void setFlags(boolean highway, boolean saPa) {
        mIsHighway = highway;
        mIsSaPa = saPa;
    }

    public void setRoadCategory(long roadCategory) {
        mRoadCategory = roadCategory;
    }

    public void setSystemTime(long systemTime) {
        mSystemTime = systemTime;
    }

    public void setIsPassedNearbyViaSpot(boolean passed) {
        mIsPassedNearbyViaSpot = passed;
    }
}
