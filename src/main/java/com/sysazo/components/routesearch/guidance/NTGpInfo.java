/*
 * Holds the guidance data for one guide point on a route: its index and location, turn direction
 * and angles, road names, lane and toll data, and many optional hazard, traffic and facility
 * records kept as nested value classes. Scalar fields start at sentinel values, and several of
 * these equal the UNKNOWN, NONE or INVALID constant of the matching constant holder, so a getter
 * returns that sentinel until a real value is assigned. Single-record fields such as traffic, SAPA
 * or toll data are null unless assigned, and list fields start empty. The nested constant classes
 * give meaning to the int codes the getters return, and several of them define bit flags that are
 * combined with bitwise OR and tested with AND.
 */
package com.sysazo.components.routesearch.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.route.NTCarRoadCategory;
import com.sysazo.components.routesearch.route.NTRoutePosition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ガイドポイント情報
 * <p>ガイドポイント単位の各種誘導情報数値を格納します。</p>
 */
public class NTGpInfo {

    private boolean isTarget;
    private NTAccidentPointInfo mAccidentPointInfo;
    private NTGuideName mDistrictName;
    private NTLaneInfo mExpressWayLaneInfo;
    private NTGuideName mExpresswayNumbering;
    private NTFloodInfo mFloodInfo;
    private NTGuideImageInfo mGuideImageInfo;
    private boolean mHasSignal;
    private int mHeight;
    private NTHookTurnInfo mHookTurnInfo;
    /**
     * Public and mutable, so code outside this class reads and writes it directly with no getter;
     * the same holds for mInLinkType, mOutLinkRoadType and mOutLinkType.
     */
    public int mInLinkRoadType;
    public int mInLinkType;
    private NTIntermittentTrafficInfo mIntermittentTrafficInfo;
    private NTGuideName mIntersectionName;
    private NTGuideName mIntersectionNumbering;
    private boolean mIsExpressWayGuide;
    private boolean mIsExpressWayGuideNext;
    private boolean mIsIndoor;
    private boolean mIsWrongEntryPoint;
    private NTLaneInfo mLaneInfo;
    /**
     * Single max-speed record kept beside mMaxSpeedList; the field is marked deprecated, but
     * getMaxSpeedInfo still returns it and may return null.
     */
    @Deprecated
    private MaxSpeedInfo mMaxSpeedInfo;
    private NTGuideName mOfficialRoadName;
    public int mOutLinkRoadType;
    public int mOutLinkType;
    private NTPoliceTrapInfo mPoliceTrapInfo;
    private NTGuideName mPopularRoadName;
    private NTRailwayCrossingInfo mRailwayCrossingInfo;
    private NTRestPlanInfo mRestPlanInfo;
    private NTRestrictionInfo mRestrictionInfo;
    private NTSAPAInfo mSAPAInfo;
    private NTScenicRouteInfo mScenicRouteInfo;
    private NTSlopeInfo mSlopeInfo;
    private NTSpeedCameraInfo mSpeedCameraInfo;
    private NTTollGateInfo mTollGateInfo;
    private NTTollGateLaneInfo mTollGateLaneInfo;
    private NTTrafficInfo mTrafficInfo;
    private NTTrafficRegulationInfo mTrafficRegulationInfo;
    @NonNull
    private final Map<RoadAlert.Type, RoadAlert.Level> mRoadAlertLevels = new HashMap<>();
    /**
     * Created at declaration and never reassigned here; both constructors fill it through set, and
     * getLocation hands out this same object.
     */
    private NTGeoLocation mLocation = new NTGeoLocation();
    /**
     * -1 means no distance has been given; getDistance returns it unchanged.
     */
    private int distance = -1;
    /**
     * 255 equals GuideDirection.UNKNOWN, so a new point reports an unknown direction.
     */
    private int direction = 255;
    /**
     * -1 marks the node, sub-route index and link index as not set.
     */
    private int mNode = -1;
    private int mSubRouteIndex = -1;
    private int mLinkIndex = -1;
    /**
     * -1 equals GuideAngle.NONE, the no-angle value, for both the entry and exit angle.
     */
    private int mAngleIn = -1;
    private int mAngleOut = -1;
    /**
     * 0 equals GuideRoundAboutExit.UNKNOWN, so a point with no roundabout reports no exit count.
     */
    private int round = 0;
    /**
     * 0 equals StairUpDown.UNKNOWN.
     */
    private int mStairUpdown = 0;
    /**
     * Holds GuidePointType codes; outside code sees it only through the read-only view from
     * getGuidePointTypes, so it cannot add to it.
     */
    private List<Integer> mGuidePointTypes = new ArrayList<>(131071);
    /**
     * -1 marks the signboard, ETC sign image, official road and popular road IDs as not set.
     */
    private int mRoadSignboardId = -1;
    private int mEtcSignImageId = -1;
    private int mOfficialRoadId = -1;
    private int mPopularRoadId = -1;
    private NTCarRoadCategory mRoadCategoryIn = NTCarRoadCategory.NONE;
    private NTCarRoadCategory mRoadCategoryOut = NTCarRoadCategory.NONE;
    /**
     * 255 equals HighwayUpDown.UNKNOWN; note that 0 means CENTRAL, not unknown.
     */
    private int mHighwayUpDown = 255;
    /**
     * Filled by addLandmarkInfo, which skips nulls; getLandmarkInfo returns this list itself.
     */
    private ArrayList<NTLandmarkInfo> mLandmarkList = new ArrayList<>();
    /**
     * 0 equals GatewayType.GATEWAY_TYPE_UNKNOWN.
     */
    private int mGatewayType = 0;
    private int mAreaId = 0;
    private int mBuildingId = 0;
    private int mFloorId = 2047;
    /**
     * Read by hasStopLine and getDistanceToStopLine, which both look only at entries whose
     * distance is 50 or less.
     */
    private List<NTStopLineInfo> mStopLineList = new ArrayList<>();
    private ArrayList<MaxSpeedInfo> mMaxSpeedList = new ArrayList<>();
    /**
     * 0 equals Zone30Type.ZONE30_TYPE_INVALID.
     */
    private int mZone30Type = 0;
    /**
     * 0 equals NarrowRoadType.NONE.
     */
    private int mNarrowRoadType = 0;
    private ArrayList<NTNoEntryInfo> mNoEntryList = new ArrayList<>();
    private ArrayList<NTCurveInfo> mCurveList = new ArrayList<>();
    private ArrayList<NTGeoLocation> mSignalSpotList = new ArrayList<>();
    private ArrayList<NTWeatherDisasterInfo> mWeatherDisasterList = new ArrayList<>();
    private ArrayList<NTRestrictionRegulationInfo> mRestrictionRegulationInfoList = new ArrayList<>();
    private ArrayList<NTLiveCameraInfo> mLiveCameraList = new ArrayList<>();
    private ArrayList<NTCrosswalkInfo> mCrosswalkList = new ArrayList<>();
    /**
     * Set once by either constructor and read by getGuidePointIndex; unlike the other indices it
     * has no sentinel default.
     */
    private int mGpIndex;

    /**
     * Stores the index and fills the pre-built mLocation by passing the argument to its set
     * method, so the field keeps its own object instead of holding the caller's reference.
     */
    public NTGpInfo(int gpIndex, NTGeoLocation location) {
        this.mGpIndex = gpIndex;
        mLocation.set(location);
    }

    /**
     * Same as the other constructor, but the latitude and longitude arrive as ints and are passed
     * straight to set.
     */
    public NTGpInfo(int gpIndex, int lat, int lon) {
        this.mGpIndex = gpIndex;
        mLocation.set(lat, lon);
    }

    /**
     * 道路注意レベルを設定します。
     * <p>未定義の種別は無視されます。</p>
     */
    private void putRoadAlertLevel(int typeValue, int levelValue) {
        // Type.valueOf returns null for an unknown type code, which the check below uses to drop
        // the entry, while Level.valueOf never returns null and maps an unknown level code to
        // SAME. Example: type 2 with level 3 stores HEIGHT as WARNING; type 9 stores nothing; type
        // 1 with level 7 stores WIDTH as SAME.
        RoadAlert.Type type = RoadAlert.Type.valueOf(typeValue);
        RoadAlert.Level level = RoadAlert.Level.valueOf(levelValue);
        if (type != null) {
            // A repeated type replaces its earlier level, since the map keeps only one level per
            // type.
            mRoadAlertLevels.put(type, level);
        }
    }

    /**
     * ランドマーク情報を追加します。
     *
     * @param info ランドマーク情報（nullの場合は追加しません）
     */
    public void addLandmarkInfo(@Nullable NTLandmarkInfo info) {
        // A null argument is dropped silently; duplicates are not checked, so adding an equal
        // landmark twice stores it twice.
        if (info != null) {
            mLandmarkList.add(info);
        }
    }

    /**
     * 事故多発地点情報を取得します。
     *
     * @return 事故多発地点情報
     */
    @Nullable
    public NTAccidentPointInfo getAccidentPointInfo() {
        return mAccidentPointInfo;
    }

    /**
     * 進入角度を取得します。
     *
     * @return 進入角度
     */
    public int getAngleIn() {
        return mAngleIn;
    }

    /**
     * 退出角度を取得します。
     *
     * @return 退出角度
     */
    public int getAngleOut() {
        return mAngleOut;
    }

    /**
     * エリアIDを取得します。
     *
     * @return エリアID
     */
    public int getAreaID() {
        return mAreaId;
    }

    /**
     * 建物IDを取得します。
     *
     * @return 建物ID
     */
    public int getBuildingID() {
        return mBuildingId;
    }

    /**
     * 横断歩道情報リストを取得します。
     *
     * @return 横断歩道情報リスト（変更不可）
     */
    @NonNull
    public List<NTCrosswalkInfo> getCrosswalkList() {
        // Wraps the backing list in a fresh read-only view on each call; the view follows later
        // changes to the list but throws UnsupportedOperationException on any attempt to modify
        // it.
        return Collections.unmodifiableList(mCrosswalkList);
    }

    /**
     * カーブ情報リストを取得します。
     *
     * @return カーブ情報リスト
     */
    @NonNull
    public List<NTCurveInfo> getCurveList() {
        // Unlike getCrosswalkList this returns the backing list itself, so changes made through
        // the result change this point.
        return mCurveList;
    }

    /**
     * 距離を取得します。
     *
     * @return 距離
     */
    public int getDistance() {
        // Returns -1 when no distance has been set, so callers should treat negative values as
        // absent.
        return distance;
    }

    /**
     * 50m以内の停止線のうち最も遠い停止線までの距離を取得します。
     *
     * @return 停止線までの距離（該当なしの場合は0）
     */
    @Deprecated
    public int getDistanceToStopLine() {
        // Scans every stop line and keeps the largest distance that is at most 50 and above a
        // running maximum that starts at 0. Example: distances 30, 60 and 45 give 30, then skip 60
        // as over the limit, then take 45, so 45 is returned. An empty list, or one holding only
        // entries above 50, gives 0, and a zero or negative distance never beats the starting 0,
        // so it also yields 0.
        int maxDistance = 0;
        for (NTStopLineInfo info : mStopLineList) {
            int stopLineDistance = info.mDistance;
            if (stopLineDistance <= 50 && stopLineDistance > maxDistance) {
                maxDistance = stopLineDistance;
            }
        }
        return maxDistance;
    }

    /**
     * 地区名称を取得します。
     *
     * @return 地区名称
     */
    @Nullable
    public NTGuideName getDistrictName() {
        return mDistrictName;
    }

    /**
     * ETC看板画像IDを取得します。
     *
     * @return ETC看板画像ID
     */
    public int getEtcSignImageId() {
        return mEtcSignImageId;
    }

    /**
     * 高速道路の車線情報を取得します。
     *
     * @return 高速道路の車線情報
     */
    @Nullable
    public NTLaneInfo getExpressWayLaneInfo() {
        return mExpressWayLaneInfo;
    }

    /**
     * 高速道路ナンバリングを取得します。
     *
     * @return 高速道路ナンバリング
     */
    @Nullable
    public NTGuideName getExpresswayNumbering() {
        return mExpresswayNumbering;
    }

    /**
     * 冠水情報を取得します。
     *
     * @return 冠水情報
     */
    @Nullable
    public NTFloodInfo getFloodInfo() {
        return mFloodInfo;
    }

    /**
     * フロアIDを取得します。
     *
     * @return フロアID
     */
    public int getFloorID() {
        return mFloorId;
    }

    /**
     * Gatewayタイプを取得します。
     *
     * @return Gatewayタイプ
     * @see GatewayType
     */
    public int getGatewayType() {
        return mGatewayType;
    }

    /**
     * ガイドの向きを取得します。
     *
     * @return ガイドの向き
     * @see GuideDirection
     */
    public int getGuideDirection() {
        // Compare the result against GuideDirection codes with ==; the default 255 is
        // GuideDirection.UNKNOWN.
        return direction;
    }

    /**
     * ガイド矢印情報を取得します。
     *
     * @return ガイド矢印情報
     */
    @Nullable
    public NTGuideImageInfo getGuideImageInfo() {
        return mGuideImageInfo;
    }

    /**
     * ガイドポイントインデックスを取得します。
     *
     * @return ガイドポイントインデックス
     */
    public int getGuidePointIndex() {
        return mGpIndex;
    }

    /**
     * ガイドポイント種別リストを取得します。
     *
     * @return ガイドポイント種別リスト（変更不可）
     * @see GuidePointType
     */
    @NonNull
    public List<Integer> getGuidePointTypes() {
        // Read-only view over the type list; it reflects later changes to the backing list but
        // rejects add, remove and set.
        return Collections.unmodifiableList(mGuidePointTypes);
    }

    /**
     * ラウンドアバウトの退出数を取得します。
     *
     * @return ラウンドアバウトの退出数
     */
    public int getGuideRoundAboutExit() {
        // Returns 0, GuideRoundAboutExit.UNKNOWN, unless an exit count has been assigned.
        return round;
    }

    /**
     * 高さを取得します。
     *
     * @return 高さ
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * 高速道路位置種別を取得します。
     *
     * @return 高速道路位置種別
     * @see HighwayUpDown
     */
    public int getHighwayUpDown() {
        // Returns 255, HighwayUpDown.UNKNOWN, by default; 0 here means CENTRAL.
        return mHighwayUpDown;
    }

    /**
     * 右左折情報を取得します。
     *
     * @return 右左折情報
     */
    @Nullable
    public NTHookTurnInfo getHookTurnInfo() {
        return mHookTurnInfo;
    }

    /**
     * 間欠渋滞情報を取得します。
     *
     * @return 間欠渋滞情報
     */
    @Nullable
    public NTIntermittentTrafficInfo getIntermittentTrafficInfo() {
        return mIntermittentTrafficInfo;
    }

    /**
     * 交差点名称を取得します。
     *
     * @return 交差点名称
     */
    @Nullable
    public NTGuideName getIntersectionName() {
        return mIntersectionName;
    }

    /**
     * 交差点ナンバリングを取得します。
     *
     * @return 交差点ナンバリング
     */
    @Nullable
    public NTGuideName getIntersectionNumbering() {
        return mIntersectionNumbering;
    }

    /**
     * ランドマーク情報リストを取得します。
     *
     * @return ランドマーク情報リスト
     */
    @NonNull
    public ArrayList<NTLandmarkInfo> getLandmarkInfo() {
        // Returns the backing list itself, so entries added through it skip the null check that
        // addLandmarkInfo applies.
        return mLandmarkList;
    }

    /**
     * 車線情報を取得します。
     *
     * @return 車線情報
     */
    @Nullable
    public NTLaneInfo getLaneInfo() {
        return mLaneInfo;
    }

    /**
     * リンクインデックスを取得します。
     *
     * @return リンクインデックス
     */
    public int getLinkIndex() {
        return mLinkIndex;
    }

    /**
     * ライブカメラ情報リストを取得します。
     *
     * @return ライブカメラ情報リスト（変更不可）
     */
    @NonNull
    public List<NTLiveCameraInfo> getLiveCameraList() {
        return Collections.unmodifiableList(mLiveCameraList);
    }

    /**
     * ガイドポイントの緯度経度を取得します。
     *
     * @return ガイドポイントの緯度経度
     */
    @NonNull
    public NTGeoLocation getLocation() {
        // Returns the field object itself rather than a new one, so a caller that calls set on it
        // changes this point's location.
        return mLocation;
    }

    /**
     * 最高速度情報を取得します。
     *
     * @return 最高速度情報
     */
    @Nullable
    public MaxSpeedInfo getMaxSpeedInfo() {
        // May be null; the list form of the same data is returned by getMaxSpeedList.
        return mMaxSpeedInfo;
    }

    /**
     * 最高速度情報リストを取得します。
     *
     * @return 最高速度情報リスト
     */
    @NonNull
    public List<MaxSpeedInfo> getMaxSpeedList() {
        // Returns the backing list itself, so changes made through it change this point.
        return mMaxSpeedList;
    }

    /**
     * 狭路種別を取得します。
     *
     * @return 狭路種別
     * @see NarrowRoadType
     */
    public int getNarrowRoadType() {
        return mNarrowRoadType;
    }

    /**
     * 進入禁止情報リストを取得します。
     *
     * @return 進入禁止情報リスト
     */
    @NonNull
    public List<NTNoEntryInfo> getNoEntryList() {
        // Returns the backing list itself, as getCurveList does.
        return mNoEntryList;
    }

    /**
     * ノードを取得します。
     *
     * @return ノード
     */
    public int getNode() {
        return mNode;
    }

    /**
     * 正式道路IDを取得します。
     *
     * @return 正式道路ID
     */
    public int getOfficialRoadId() {
        return mOfficialRoadId;
    }

    /**
     * 正式道路名称を取得します。
     *
     * @return 正式道路名称
     */
    @Nullable
    public NTGuideName getOfficialRoadName() {
        return mOfficialRoadName;
    }

    /**
     * 取締り情報を取得します。
     *
     * @return 取締り情報
     */
    @Nullable
    public NTPoliceTrapInfo getPoliceTrapInfo() {
        return mPoliceTrapInfo;
    }

    /**
     * 通称道路IDを取得します。
     *
     * @return 通称道路ID
     */
    public int getPopularRoadId() {
        return mPopularRoadId;
    }

    /**
     * 通称道路名称を取得します。
     *
     * @return 通称道路名称
     */
    @Nullable
    public NTGuideName getPopularRoadName() {
        return mPopularRoadName;
    }

    /**
     * 踏切情報を取得します。
     *
     * @return 踏切情報
     */
    @Nullable
    public NTRailwayCrossingInfo getRailwayCrossingInfo() {
        return mRailwayCrossingInfo;
    }

    /**
     * 休憩計画情報を取得します。
     *
     * @return 休憩計画情報
     */
    @Nullable
    public NTRestPlanInfo getRestPlanInfo() {
        return mRestPlanInfo;
    }

    /**
     * 車両規制情報を取得します。
     *
     * @return 車両規制情報
     */
    @Nullable
    public NTRestrictionInfo getRestrictionInfo() {
        return mRestrictionInfo;
    }

    /**
     * 規制制限情報リストを取得します。
     *
     * @return 規制制限情報リスト
     */
    @NonNull
    public List<NTRestrictionRegulationInfo> getRestrictionRegulationInfoList() {
        // Returns the backing list itself; each entry's end position may be null, see
        // NTRestrictionRegulationInfo.getEndPosition.
        return mRestrictionRegulationInfoList;
    }

    /**
     * 指定種別の道路注意レベルを取得します。
     *
     * @param type 道路注意種別
     * @return 道路注意レベル（未設定の場合は {@link RoadAlert.Level#SAME}）
     */
    @NonNull
    public RoadAlert.Level getRoadAlertLevel(@NonNull RoadAlert.Type type) {
        // containsKey separates an absent type from a stored one; since putRoadAlertLevel stores
        // only non-null levels, the get below never returns null. Example: after HEIGHT is stored
        // as CAUTION, asking for HEIGHT gives CAUTION and asking for WIDTH gives SAME.
        if (mRoadAlertLevels.containsKey(type)) {
            return mRoadAlertLevels.get(type);
        }
        return RoadAlert.Level.SAME;
    }

    /**
     * 進入側の道路種別を取得します。
     *
     * @return 進入側の道路種別
     */
    @NonNull
    public NTCarRoadCategory getRoadCategoryIn() {
        // Starts at NTCarRoadCategory.NONE, never null.
        return mRoadCategoryIn;
    }

    /**
     * 退出側の道路種別を取得します。
     *
     * @return 退出側の道路種別
     */
    @NonNull
    public NTCarRoadCategory getRoadCategoryOut() {
        return mRoadCategoryOut;
    }

    /**
     * 道路名称を取得します。
     * <p>通称道路名称に名称があればそれを、なければ正式道路名称を返します。</p>
     *
     * @return 道路名称
     */
    @Deprecated
    @Nullable
    public NTGuideName getRoadName() {
        // When mPopularRoadName or its name is null, the official name is returned instead, and
        // that may itself be null.
        return mPopularRoadName != null && mPopularRoadName.getName() != null ? mPopularRoadName : mOfficialRoadName;
    }

    /**
     * 道路看板IDを取得します。
     *
     * @return 道路看板ID
     */
    public int getRoadSignboardId() {
        return mRoadSignboardId;
    }

    /**
     * SAPA情報を取得します。
     *
     * @return SAPA情報
     */
    @Nullable
    public NTSAPAInfo getSAPAInfo() {
        return mSAPAInfo;
    }

    /**
     * 観光道路情報を取得します。
     *
     * @return 観光道路情報
     */
    @Nullable
    public NTScenicRouteInfo getScenicRouteInfo() {
        return mScenicRouteInfo;
    }

    /**
     * 信号地点リストを取得します。
     *
     * @return 信号地点リスト
     */
    @NonNull
    public List<NTGeoLocation> getSignalSpotList() {
        // Returns the backing list of signal locations itself.
        return mSignalSpotList;
    }

    /**
     * 勾配情報を取得します。
     *
     * @return 勾配情報
     */
    @Nullable
    public NTSlopeInfo getSlopeInfo() {
        return mSlopeInfo;
    }

    /**
     * 速度取締り情報を取得します。
     *
     * @return 速度取締り情報
     */
    @Nullable
    public NTSpeedCameraInfo getSpeedCameraInfo() {
        return mSpeedCameraInfo;
    }

    /**
     * 階段の上下状況を取得します。
     *
     * @return 階段の上下状況
     * @see StairUpDown
     */
    public int getStairUpDown() {
        return mStairUpdown;
    }

    /**
     * 停止線情報リストを取得します。
     *
     * @return 停止線情報リスト
     */
    @NonNull
    public List<NTStopLineInfo> getStopLineList() {
        // Returns the backing list itself; the two deprecated stop line helpers read the same
        // list.
        return mStopLineList;
    }

    /**
     * サブルートインデックスを取得します。
     *
     * @return サブルートインデックス
     */
    public int getSubRouteIndex() {
        return mSubRouteIndex;
    }

    /**
     * 料金所情報を取得します。
     *
     * @return 料金所情報
     */
    @Nullable
    public NTTollGateInfo getTollGateInfo() {
        return mTollGateInfo;
    }

    /**
     * 料金所レーン情報を取得します。
     *
     * @return 料金所レーン情報
     */
    @Nullable
    public NTTollGateLaneInfo getTollGateLaneInfo() {
        return mTollGateLaneInfo;
    }

    /**
     * 渋滞情報を取得します。
     *
     * @return 渋滞情報
     */
    @Nullable
    public NTTrafficInfo getTrafficInfo() {
        return mTrafficInfo;
    }

    /**
     * 交通規制情報を取得します。
     *
     * @return 交通規制情報
     */
    @Nullable
    public NTTrafficRegulationInfo getTrafficRegulationInfo() {
        return mTrafficRegulationInfo;
    }

    /**
     * 気象災害情報リストを取得します。
     *
     * @return 気象災害情報リスト
     */
    @NonNull
    public List<NTWeatherDisasterInfo> getWeatherDisasterList() {
        // Returns the backing list itself, as the other non-view list getters do.
        return mWeatherDisasterList;
    }

    /**
     * ゾーン30種別を取得します。
     *
     * @return ゾーン30種別
     * @see Zone30Type
     */
    public int getZone30Type() {
        return mZone30Type;
    }

    /**
     * 信号の有無を返します。
     *
     * @return true:信号あり false:信号なし
     */
    public boolean hasSignal() {
        return mHasSignal;
    }

    /**
     * 50m以内に停止線があるかを返します。
     *
     * @return true:停止線あり false:停止線なし
     */
    @Deprecated
    public boolean hasStopLine() {
        // Returns true at the first stop line whose distance is 50 or less, so an empty list gives
        // false. Zero and negative distances also pass here: a single stop line at distance 0
        // makes this true while getDistanceToStopLine still returns 0 for it.
        for (NTStopLineInfo info : mStopLineList) {
            if (info.mDistance <= 50) {
                return true;
            }
        }
        return false;
    }

    /**
     * 高速道路のガイドかを返します。
     *
     * @return true:高速道路のガイド
     */
    public boolean isExpressWayGuide() {
        return mIsExpressWayGuide;
    }

    /**
     * 次のガイドが高速道路のガイドかを返します。
     *
     * @return true:次が高速道路のガイド
     */
    public boolean isExpressWayGuideNext() {
        return mIsExpressWayGuideNext;
    }

    /**
     * 屋内かを返します。
     *
     * @return true:屋内
     */
    public boolean isIndoor() {
        return mIsIndoor;
    }

    /**
     * 対象のガイドポイントかを返します。
     *
     * @return true:対象
     */
    public boolean isTarget() {
        return isTarget;
    }

    /**
     * 誤進入地点かを返します。
     *
     * @return true:誤進入地点
     */
    public boolean isWrongEntryPoint() {
        return mIsWrongEntryPoint;
    }

    /**
     * ガイドポイント種別
     */
    public static final class GuidePointType {

        /**
         * Private constructor keeps this constant holder from being instantiated. The codes fall
         * into ranges: 0 to 9, then 0x10 and 0x11, then 0x20 to 0x29, then 0x10001 to 0x1000D,
         * with OTHERS at 0x1FFFF. They are plain codes, not bit flags, since ROUNDABOUT 0x10 and
         * SIDEWAY 0x11 share a bit, so compare them with ==.
         */
        private GuidePointType() {
            // Nothing.
        }

        /** 右左折 */
        public static final int TURN = 0;
        /** 目的地 */
        public static final int DESTINATION = 1;
        /** 経由地 */
        public static final int TRANSITPOINT = 2;
        /** 高速道路入口 */
        public static final int IC_IN = 3;
        /** 高速道路出口 */
        public static final int IC_OUT = 4;
        /** フェリー乗船 */
        public static final int FERRY_IN = 5;
        /** フェリー下船 */
        public static final int FERRY_OUT = 6;
        /** サービスエリア入口 */
        public static final int SAPA_IN = 7;
        /** ジャンクション */
        public static final int JCT = 8;
        /** 接続 */
        public static final int CONNECT = 9;

        /**
         * ラウンドアバウト
         */
        public static final int ROUNDABOUT = 0x0010;

        /**
         * サイドウェイ
         */
        public static final int SIDEWAY = 0x0011;

        /**
         * 横断歩道橋
         */
        public static final int PED_BRIDGE = 0x0021;
        /**
         * 階段
         */
        public static final int STAIRS = 0x0022;

        /**
         * 横断歩道
         */
        public static final int CROSSWALK = 0x0020;

        /**
         * エレベーター
         */
        public static final int ELEVATOR = 0x0024;

        /**
         * エスカレーター
         */
        public static final int ESCALATOR = 0x0023;

        /**
         * 踏切
         */
        public static final int RAILROAD = 0x0025;

        /**
         * スタートポイント
         */
        public static final int START_POINT = 0x0026;

        /**
         * 斜坑区間
         */
        public static final int SLOPE = 0x0027;

        /**
         * GATEWAY区間
         */
        public static final int GATEWAY = 0x0028;

        /**
         * 改札口
         */
        public static final int TICKET_GATE = 0x0029;

        /** インターチェンジ */
        public static final int IC = 0x10001;
        /** SAPA */
        public static final int SAPA = 0x10002;
        /** 料金所 */
        public static final int TOLLGATE = 0x10003;
        /** ウォーニングレーダ */
        public static final int WARNING_RADAR = 0x10004;
        /** 道路名称 */
        public static final int ROAD_NAME = 0x10005;
        /** 観光道路 */
        public static final int SCENIC_ROUTE = 0x10006;
        /** 道路基本情報 */
        public static final int ROAD_INFO = 0x10007;
        /** 左からの合流 */
        public static final int MERGE_FROM_LEFT = 0x10008;
        /** 右からの合流 */
        public static final int MERGE_FROM_RIGHT = 0x10009;
        /** 本線への合流 */
        public static final int MERGE_MAIN_ROAD = 0x1000A;
        /** 最高速度 */
        public static final int MAX_SPEED = 0x1000B;
        /**
         * 仮想的な転換点
         */
        public static final int VIRTUAL_TRANSITPOINT = 0x1000C;

        /**
         * 休憩地点
         */
        public static final int RESTING_PLACE = 0x1000D;

        /**
         * 個数
         */
        public static final int TYPE_NUM = 20;

        /** その他 */
        public static final int OTHERS = 0x1FFFF;
    }

    /**
     * ガイドポイントインデックス
     */
    public static final class GuidePointIndex {

        /**
         * NONE is ~0, which is -1 as a two's complement int, so testing against -1 and against
         * NONE is the same check.
         */
        private GuidePointIndex() {

        }

        /** 情報無し */
        public static final int NONE = ~0;
    }

    /**
     * 車線情報
     */
    public static final class NTLaneInfo {
        /**
         * Lane count and the upper bound used by every lane getter; each array below must hold at
         * least this many entries, otherwise a getter call with an index below mLaneNum throws
         * ArrayIndexOutOfBoundsException.
         */
        private int mLaneNum;
        /**
         * The per-lane arrays are indexed from 0 and stored as given by the constructor, not
         * copied, so later changes the caller makes to them show through.
         */
        private boolean[] mIsAppendLane;
        private boolean[] mIsTargetLane;
        private boolean[] mIsRecommendLane;
        private int[] mLaneDirection;

        public NTLaneInfo(int laneNum, boolean[] isAppend, boolean[] isTarget, boolean[] isRecommend, int[] laneDirection) {
            this.mLaneNum = laneNum;
            this.mIsAppendLane = isAppend;
            this.mIsTargetLane = isTarget;
            this.mIsRecommendLane = isRecommend;
            this.mLaneDirection = laneDirection;
        }

        /**
         * 車線数を取得します。
         *
         * @return 車線数
         */
        public int getLaneNum() {
            return this.mLaneNum;
        }

        /**
         * 指定車線が付加車線か否かを返します。
         *
         * @param laneID 車線インデックス [0～[車線数-1]の間を指定してください。]
         * @return true:付加車線 false:非付加車線
         */
        public boolean isAppendLane(int laneID) {
            // Only the upper bound is checked: an index at or above the lane count returns false
            // without touching the array, while a negative index reaches the array access and
            // throws, so callers must stay within 0 to laneNum minus 1. Example: with 3 lanes,
            // laneID 3 returns false and laneID 2 reads the third flag.
            return laneID < mLaneNum && mIsAppendLane[laneID];
        }

        /**
         * 指定車線が対象車線か否かを返します。
         *
         * @param laneID 車線インデックス [0～[車線数-1]の間を指定してください。]
         * @return true:対象車線 false:非対象車線
         */
        public boolean isTargetLane(int laneID) {
            // Same bounds rule as isAppendLane, reading the target-lane flags instead.
            return laneID < mLaneNum && mIsTargetLane[laneID];
        }

        /**
         * 指定車線が推奨車線か否かを返します。
         *
         * @param laneID 車線インデックス [0～[車線数-1]の間を指定してください。]
         * @return true:推奨車線 false:非推奨車線
         */
        public boolean isRecommendLane(int laneID) {
            // Same bounds rule as isAppendLane, reading the recommended-lane flags instead.
            return laneID < mLaneNum && mIsRecommendLane[laneID];
        }

        /**
         * 指定車線の方向を返します
         *
         * @param laneID 車線インデックス [0～[車線数-1]の間を指定してください。]
         * @return 方向 ビット演算で複数方面の判定が可能
         * @see LaneDirection
         */
        public int getLaneDirection(int laneID) {
            // Returns LaneDirection.UNKNOWN, 255, for an index at or above the lane count. The
            // value is a bit set, so test one direction with (value & LaneDirection.LEFT) != 0,
            // but check for UNKNOWN first, since 255 has all eight direction bits set and would
            // match every test.
            return laneID < mLaneNum ? mLaneDirection[laneID] : NTGpInfo.LaneDirection.UNKNOWN;
        }
    }

    /**
     * レーン方向
     */
    public static final class LaneDirection {
        /**
         * Each single direction is one bit from 0x01 to 0x80, and the combined names are ORs of
         * those bits. Example: STRAIGHT_LEFT is 0x08 | 0x02 = 0x0A, and RIGHT_LEFT is 0x20 | 0x02
         * = 0x22. NONE is 0 with no bit set, while UNKNOWN is 255 with every bit set.
         */
        private LaneDirection() {

        }

        /** 不明 */
        public static final int UNKNOWN = 255;
        /** 該当無し */
        public static final int NONE = 0x00;
        /** 斜め左 */
        public static final int SLANT_LEFT = 0x01;
        /** 左 */
        public static final int LEFT = 0x02;
        /** 左・斜め左 */
        public static final int LEFT_SLANT_LEFT = SLANT_LEFT | LEFT;
        /** 手前左 */
        public static final int THIS_SIDE_LEFT = 0x04;
        /** 左・手前左 */
        public static final int LEFT_THIS_SIDE_LEFT = LEFT | THIS_SIDE_LEFT;
        /** 直進 */
        public static final int STRAIGHT = 0x08;
        /** 直進・斜め左 */
        public static final int STRAIGHT_SLANT_LEFT = 0x08 | SLANT_LEFT;
        /** 直左 */
        public static final int STRAIGHT_LEFT = 0x08 | LEFT;
        /** 直進・手前左 */
        public static final int STRAIGHT_THIS_SIDE_LEFT = 0x08 | THIS_SIDE_LEFT;
        /** 斜め右 */
        public static final int SLANT_RIGHT = 0x10;
        /** 直進・斜め右 */
        public static final int STRAIGHT_SLANT_RIGHT = 0x08 | SLANT_RIGHT;
        /** 右 */
        public static final int RIGHT = 0x20;
        /** 右・斜め右 */
        public static final int RIGHT_SLANT_RIGHT = SLANT_RIGHT | RIGHT;
        /** 直右 */
        public static final int STRAIGHT_RIGHT = 0x08 | RIGHT;
        /** 右・左 */
        public static final int RIGHT_LEFT = RIGHT | LEFT;
        /** 手前右 */
        public static final int THIS_SIDE_RIGHT = 0x40;
        /** 直進・手前右 */
        public static final int STRAIGHT_THIS_SIDE_RIGHT = 0x08 | THIS_SIDE_RIGHT;
        /** 右・手前右 */
        public static final int RIGHT_THIS_SIDE_RIGHT = RIGHT | THIS_SIDE_RIGHT;
        /** U turn */
        public static final int U_TURN = 0x80;
        /** 斜め左・U turn */
        public static final int SLANT_LEFT_U_TURN = SLANT_LEFT | U_TURN;
        /** 左・U turn */
        public static final int LEFT_U_TURN = LEFT | U_TURN;
        /** 手前左・U turn */
        public static final int THIS_SIDE_LEFT_U_TURN = THIS_SIDE_LEFT | U_TURN;
        /** 直進・U turn */
        public static final int STRAIGHT_U_TURN = STRAIGHT | U_TURN;
    }

    /**
     * 車線注意種別
     */
    public static final class LaneWarning {
        /**
         * RIGHT_AND_LEFT is 3, the OR of RIGHT 1 and LEFT 2, so the two sides also work as bits;
         * UNKNOWN 255 sets both of those bits too and needs an equality check before any bit test.
         */
        private LaneWarning() {

        }

        /** 不明 */
        public static final int UNKNOWN = 255;
        /** 該当なし */
        public static final int NONE = 0;
        /** 右側注意 */
        public static final int RIGHT = 1;
        /** 左側注意 */
        public static final int LEFT = 2;
        /** 右側および左側注意 */
        public static final int RIGHT_AND_LEFT = 3;
    }

    /**
     * Gatewayタイプ
     */
    public static final class GatewayType {
        /**
         * GATEWAY_TYPE_UNKNOWN 0 is the starting value of mGatewayType; the codes 1 to 4 are plain
         * values compared with ==.
         */
        private GatewayType() {

        }

        /** 不明 */
        public static final int GATEWAY_TYPE_UNKNOWN = 0;
        /** 店舗への進入 */
        public static final int GATEWAY_TYPE_TO_STORE = 1;
        /** 屋外への進入 */
        public static final int GATEWAY_TYPE_TO_OUTDOOR = 2;
        /** 施設への進入 */
        public static final int GATEWAY_TYPE_TO_FACILITIES = 3;
        /** 通路への進入 */
        public static final int GATEWAY_TYPE_TO_PASSAGE = 4;
    }

    /**
     * SAPAタイプ
     */
    public static final class SAPAType {
        /**
         * Plain codes compared with ==; UNKNOWN 0 covers any SAPA whose kind is not given.
         */
        private SAPAType() {

        }

        /** 未定義 */
        public static final int UNKNOWN = 0;
        /** サービスエリア */
        public static final int SERVICE_AREA = 1;
        /** パーキングエリア */
        public static final int PARKING_AREA = 2;
    }

    /**
     * SAPAの状況
     */
    public static final class SAPAStatus {
        /**
         * Used for both the general and the large-vehicle status of NTSAPAInfo; EMPTY 1, CROWDED 2
         * and FULL 3 rise with how full the area is, NONE 0 is the unknown state and CLOSED stands
         * apart at 15.
         */
        private SAPAStatus() {

        }

        /** 不明 */
        public static final int NONE = 0;
        /** 空き */
        public static final int EMPTY = 1;
        /** 混雑 */
        public static final int CROWDED = 2;
        /** 満車 */
        public static final int FULL = 3;
        /** 閉鎖 */
        public static final int CLOSED = 15;
    }

    /**
     * SAPAの設備
     */
    public static final class Facility {
        /**
         * Each facility is a distinct power of two from 0x1 to 0x40000, nineteen in all, so
         * several fit in one int and are tested with bitwise AND. Example: TOILET | RESTAURANT is
         * 0x11, and (0x11 & Facility.SHOPPING) is 0.
         */
        private Facility() {

        }

        /** 洋式・和式 */
        public static final int TOILET = 0x0001;
        /** バリアフリートイレ */
        public static final int TOILET_FOR_HANDICAP = 0x0002;
        /** スナック */
        public static final int SNACK = 0x0004;
        /** ショッピング */
        public static final int SHOPPING = 0x0008;
        /** レストラン */
        public static final int RESTAURANT = 0x0010;
        /** インフォメーション */
        public static final int INFORMATION = 0x0020;
        /** FAX送受信サービス */
        public static final int FAX = 0x0040;
        /** ポスト */
        public static final int POST = 0x0080;
        /** シャワー設備 */
        public static final int SHOWER = 0x0100;
        /** コインカーウォッシュ */
        public static final int COIN_CAR_WASH = 0x0200;
        /** 浴場 */
        public static final int BATH = 0x0400;
        /** コインランドリー */
        public static final int COIN_LAUNDRY = 0x0800;
        /** キャッシュディスペンサー */
        public static final int CASH_DISPENSER = 0x1000;
        /** レスティング */
        public static final int RESTIN = 0x2000;
        /** コンビニエンスストア */
        public static final int CONVENIENCE_STORE = 0x4000;
        /** ドラッグストア */
        public static final int DRAG_STORE = 0x8000;
        /** 高速OASYS */
        public static final int HIGHWAY_OASYS = 0x10000;
        /** ガソリンスタンド */
        public static final int GASOLINE_STAND = 0x20000;
        /** EVスタンド */
        public static final int EV_STAND = 0x40000;
    }

    /**
     * 最高速度情報
     */
    public static final class MaxSpeedInfo {
        /**
         * All three values are final and set once by the constructor, so an instance never changes
         * after creation.
         */
        private final int mMaxSpeed;
        private final int mDistanceToStartPoint;
        private final int mSectionDistance;

        public MaxSpeedInfo(int maxSpeed, int distanceToStartPoint, int sectionDistance) {
            this.mMaxSpeed = maxSpeed;
            this.mDistanceToStartPoint = distanceToStartPoint;
            this.mSectionDistance = sectionDistance;
        }

        /**
         * 最高速度（km/h）を取得します。
         *
         * @return 最高速度（km/h）
         */
        public int getMaxSpeed() {
            return mMaxSpeed;
        }

        /**
         * 区間開始点からの距離を取得します。
         *
         * @return 区間開始点からの距離
         */
        public int getDistanceToStartPoint() {
            return mDistanceToStartPoint;
        }

        /**
         * 最高速度区間の距離を取得します。
         *
         * @return 最高速度区間の距離
         */
        public int getSectionDistance() {
            return mSectionDistance;
        }

        @Override
        public String toString() {
            // Joins the three values with km/h and m unit text. Example: 60, 120 and 800 produce
            // MaxSpeed : 60km/h, Distance to start point : 120m, Section distance : 800m.
            return "MaxSpeed : " + this.mMaxSpeed + "km/h, "
                    + "Distance to start point : " + this.mDistanceToStartPoint + "m, "
                    + "Section distance : " + this.mSectionDistance + "m";
        }
    }

    /**
     * ランドマーク情報
     */
    public static final class NTLandmarkInfo {
        /**
         * All fields are final; the location is built from the int coordinates in the constructor
         * and returned as the same object by getLocation.
         */
        private final NTGeoLocation mLocation;
        private final long mDistance;
        private final String mName;
        private final String mProviderId;
        private final String mSpotId;
        private final String mGuidanceId;

        public NTLandmarkInfo(int lat, int lon, long distance, String name, String providerId, String spotId, String guidanceId) {
            this.mLocation = new NTGeoLocation(lat, lon);
            this.mDistance = distance;
            this.mName = name;
            this.mProviderId = providerId;
            this.mSpotId = spotId;
            this.mGuidanceId = guidanceId;
        }

        /**
         * ランドマークの緯度経度を取得します。
         *
         * @return ランドマークの緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * ランドマークまでの距離を取得します。
         *
         * @return ランドマークまでの距離
         */
        public long getDistance() {
            return mDistance;
        }


        /**
         * ランドマークの名称を取得します。
         *
         * @return ランドマークの名称
         */
        public String getName() {
            return mName;
        }

        /**
         * ランドマークのプロバイダーIDを取得します。
         *
         * @return ランドマークのプロバイダーID
         */
        public String getProviderId() {
            return mProviderId;
        }

        /**
         * ランドマークのスポットIDを取得します。
         *
         * @return ランドマークのスポットID
         */
        public String getSpotId() {
            return mSpotId;
        }

        /**
         * ランドマークのガイダンスIDを取得します。
         *
         * @return ランドマークのガイダンスID
         */
        public String getGuidanceId() {
            return mGuidanceId;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality depends only on the guidance, spot and provider IDs; location, distance and
            // name are ignored. A null spot or provider ID on this side matches only a null on the
            // other side, and a non-null ID must match by String.equals.
            if (obj == null)
                return false;
            if (!(obj instanceof NTLandmarkInfo))
                return false;

            NTLandmarkInfo info = (NTLandmarkInfo) obj;
            // With a null guidance ID on this side, equals returns false for every argument,
            // because the comparison below needs a non-null ID to call equals on.
            if (mGuidanceId == null)
                return false;

            // Example: this spot ID null and the other's "S1" returns false here, while both null
            // pass this check and the later spot check.
            if ((mSpotId == null && info.mSpotId != null)) {
                return false;
            } else if (mProviderId == null && info.mProviderId != null) {
                return false;
            } else if (!mGuidanceId.equals(info.mGuidanceId)) {
                return false;
            } else if (mSpotId != null && !mSpotId.equals(info.mSpotId)) {
                return false;
            } else if (mProviderId != null && !mProviderId.equals(info.mProviderId)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the same three IDs that equals compares, in the order guidance, spot,
            // provider, using the usual multiply-by-31 step with 0 for null, so landmarks that are
            // equal share a hash. Example: all three null give 0; a guidance ID alone gives 31 *
            // 31 times its hash, since the two later steps each multiply by 31 and add 0.
            int result = 0;
            result = 31 * result + (mGuidanceId == null ? 0 : mGuidanceId.hashCode());
            result = 31 * result + (mSpotId == null ? 0 : mSpotId.hashCode());
            result = 31 * result + (mProviderId == null ? 0 : mProviderId.hashCode());
            return result;
        }
    }

    /**
     * SAPA店舗情報
     */
    public static final class NTSAPAStoreInfo {
        /**
         * Name and business hours are final and set once; getBusinessHours may return null, so
         * callers must check it.
         */
        private final String mName;
        private final NTGuideBusinessHours mBusinessHours;

        public NTSAPAStoreInfo(String name, NTGuideBusinessHours businessHours) {
            this.mName = name;
            this.mBusinessHours = businessHours;
        }

        /**
         * 店舗名を取得します。
         *
         * @return 店舗名
         */
        @NonNull
        public String getName() {
            return mName;
        }

        /**
         * 店舗の営業時間を取得します。
         *
         * @return 店舗の営業時間
         */
        @Nullable
        public NTGuideBusinessHours getBusinessHours() {
            return mBusinessHours;
        }
    }

    /**
     * SAPA情報
     */
    public static final class NTSAPAInfo {
        /**
         * Type and the two status values are final codes from SAPAType and SAPAStatus; the parking
         * counts and smart IC flag are set only by the constructor.
         */
        private final int mSAPAType;
        private final int mSAPAStatus;
        private final int mSAPALargeVehicleStatus;
        private final int[] mFacilityList;
        private boolean mHasSmartICTollgate;
        private int mParkingLargeNum;
        private int mParkingSmallNum;
        /**
         * Store names taken from mConvenienceStores at construction and kept for the deprecated
         * getConvenienceNames, so the two stay in the same order.
         */
        @Deprecated
        private final String[] mConvenienceNames;
        private final NTSAPAStoreInfo[] mConvenienceStores;
        private final NTSAPAStoreInfo mGasolineStandInfo;
        private final NTSAPAStoreInfo[] mOtherRestaurants;
        private final int mSAPAId;

        public NTSAPAInfo(int sapaType, int sapaStatus, int sapaLargeVehicleStatus, int[] facilityList,
                          boolean isSmartIC, int parkingLargeNum, int parkingSmallNum, NTSAPAStoreInfo[] convenienceStores,
                          NTSAPAStoreInfo gasolineStand, NTSAPAStoreInfo[] otherRestaurants, int sapaId) {
            this.mSAPAType = sapaType;
            this.mSAPAStatus = sapaStatus;
            this.mSAPALargeVehicleStatus = sapaLargeVehicleStatus;
            this.mFacilityList = facilityList;
            this.mHasSmartICTollgate = isSmartIC;
            this.mParkingLargeNum = parkingLargeNum;
            this.mParkingSmallNum = parkingSmallNum;
            // Needs a non-null convenienceStores array with non-null elements, since its length
            // and each element's getName are read here; an empty array gives an empty name array.
            this.mConvenienceNames = new String[convenienceStores.length];
            for (int i = 0; i < convenienceStores.length; i++) {
                mConvenienceNames[i] = convenienceStores[i].getName();
            }
            // The store arrays are kept as given, not cloned, so the getters hand back the
            // caller's own arrays.
            this.mConvenienceStores = convenienceStores;
            this.mGasolineStandInfo = gasolineStand;
            this.mOtherRestaurants = otherRestaurants;
            this.mSAPAId = sapaId;
        }

        /**
         * サービスエリア/パーキングエリアのタイプを取得します。
         *
         * @return サービスエリア/パーキングエリアのタイプ
         * @see SAPAType
         */
        public int getSAPAType() {
            return mSAPAType;
        }

        /**
         * サービスエリア/パーキングエリアの一般車向け混雑状況を取得します。
         *
         * @return サービスエリア/パーキングエリアの一般車向け混雑状況
         * @see SAPAStatus
         */
        public int getSAPAStatus() {
            return mSAPAStatus;
        }

        /**
         * サービスエリア/パーキングエリアの大型車向け混雑状況を取得します。
         *
         * @return サービスエリア/パーキングエリアの大型車向け混雑状況
         * @see SAPAStatus
         */
        public int getSAPALargeVehicleStatus() {
            return mSAPALargeVehicleStatus;
        }

        /**
         * サービスエリア/パーキングエリアの設備情報を取得します。
         *
         * @return サービスエリア/パーキングエリアの設備情報
         * @see Facility
         */
        public int[] getFacilityList() {
            // Returns the stored array itself; see Facility for the flag values.
            return mFacilityList;
        }

        /**
         * サービスエリア/パーキングエリアがスマートICに対応しているかを返します。
         *
         * @return true:スマートICに対応 false:スマートICに非対応
         */
        public boolean hasSmartICTollgate() {
            return mHasSmartICTollgate;
        }

        /**
         * サービスエリア/パーキングエリアの大型車駐車場数を取得します。
         *
         * @return サービスエリア/パーキングエリアの大型車駐車場数
         */
        public int getParkingLargeNum() {
            return mParkingLargeNum;
        }

        /**
         * サービスエリア/パーキングエリアの普通車駐車場数を取得します。
         *
         * @return サービスエリア/パーキングエリアの普通車駐車場数
         */
        public int getParkingSmallNum() {
            return mParkingSmallNum;
        }

        /**
         * コンビニ店舗名を取得します。
         * @deprecated {@link #getConvenienceStores()}を使用してください。
         *
         * @return コンビニ店舗名
         */
        @Deprecated
        public String[] getConvenienceNames() {
            return mConvenienceNames;
        }

        /**
         * コンビニ店舗を取得します。
         *
         * @return コンビニ店舗
         */
        public NTSAPAStoreInfo[] getConvenienceStores() {
            return mConvenienceStores;
        }

        /**
         * SSのブランドを取得します。
         *
         * @return SSのブランド
         */
        public String getGsBrand() {
            // Returns an empty string instead of null when no gas stand record was given,
            // otherwise the stand record's name.
            return mGasolineStandInfo != null ? mGasolineStandInfo.getName() : "";
        }

        /**
         * 給油施設の情報を取得します。
         *
         * @return 給油施設の情報
         */
        @Nullable
        public NTSAPAStoreInfo getGasolineStandInfo() {
            return mGasolineStandInfo;
        }

        /**
         * その他レストランを取得します。
         *
         * @return その他レストラン
         */
        @NonNull
        public NTSAPAStoreInfo[] getOtherRestaurants() {
            // Returns the stored array as passed to the constructor.
            return mOtherRestaurants;
        }

        /**
         * SAPA IDを取得します。
         *
         * @return SAPA ID
         */
        public int getSAPAId() {
            return mSAPAId;
        }
    }

    /**
     * 店舗の営業時間
     */
    public static final class NTGuideBusinessHours {
        /**
         * Hours and minutes are held apart for opening and closing; nothing here checks their
         * ranges or that closing comes after opening.
         */
        private int mOpeningTimeHour;
        private int mOpeningTimeMinute;
        private int mClosingTimeHour;
        private int mClosingTimeMinute;

        public NTGuideBusinessHours(int openingTimeHour, int openingTimeMinute,
                                    int closingTimeHour, int closingTimeMinute) {
            this.mOpeningTimeHour = openingTimeHour;
            this.mOpeningTimeMinute = openingTimeMinute;
            this.mClosingTimeHour = closingTimeHour;
            this.mClosingTimeMinute = closingTimeMinute;
        }

        /**
         * 開店時間（時）を取得します。
         *
         * @return 開店時間（時）
         */
        public int getOpeningTimeHour() {
            return mOpeningTimeHour;
        }

        /**
         * 開店時間（分）を取得します。
         *
         * @return 開店時間（分）
         */
        public int getOpeningTimeMinute() {
            return mOpeningTimeMinute;
        }

        /**
         * 閉店時間（時）を取得します。
         *
         * @return 閉店時間（時）
         */
        public int getClosingTimeHour() {
            return mClosingTimeHour;
        }

        /**
         * 閉店時間（分）を取得します。
         *
         * @return 閉店時間（分）
         */
        public int getClosingTimeMinute() {
            return mClosingTimeMinute;
        }
    }

    /**
     * 狭路種別
     */
    public static final class NarrowRoadType {

        /**
         * NONE 0 and INNER 1 are small codes, while END 1000 and START 2000 are far apart, so
         * these are distinct codes compared with ==, not flags or a range.
         */
        private NarrowRoadType() {

        }

        /** 該当なし */
        public static final int NONE = 0;
        /** 狭路区間内 */
        public static final int INNER = 1;
        /** 狭路区間終了 */
        public static final int END = 1000;
        /** 狭路区間開始 */
        public static final int START = 2000;
    }

    /**
     * ガイド矢印情報
     */
    public static final class NTGuideImageInfo {
        /**
         * Type is a GuideImageType code and id an image ID, where GuideImageId.NONE, -1, means
         * none; both are final.
         */
        private final int mType;
        private final int mId;

        public NTGuideImageInfo(int type, int id) {
            this.mType = type;
            this.mId = id;
        }

        /**
         * ガイド矢印種別を取得します。
         *
         * @return ガイド矢印種別
         * @see GuideImageType
         */
        public int getType() {
            return mType;
        }

        /**
         * ガイド矢印IDを取得します。
         *
         * @return ガイド矢印ID
         */
        public int getId() {
            return mId;
        }
    }

    /**
     * ガイド矢印種別
     */
    public static final class GuideImageType {
        /**
         * Codes 1 to 5 compared with ==; no code here stands for unknown.
         */
        private GuideImageType() {

        }

        /** 一般道 */
        public static final int ORDINARY_ROAD = 1;
        /** 高速道路入口 */
        public static final int EXPRESS_IN = 2;
        /** 高速道路出口 */
        public static final int EXPRESS_OUT = 3;
        /** ジャンクション */
        public static final int EXPRESS_JCT = 4;
        /** 料金所通過後 */
        public static final int AFTER_TOLL_GATE = 5;
    }

    /**
     * ガイド矢印IDの定義
     */
    public static final class GuideImageId {
        /**
         * -1 is the only defined value and marks an image ID as absent.
         */
        private GuideImageId() {

        }

        /** 情報無し */
        public static final int NONE = -1;
    }

    /**
     * ガイドの向き
     */
    public static final class GuideDirection {

        /**
         * Codes 0 to 7 plus UNKNOWN 255, which is the starting value of the direction field in
         * NTGpInfo; unlike LaneDirection they are not bits and must be compared with ==. The two
         * sets are not interchangeable: RIGHT is 5 here but 0x20 in LaneDirection.
         */
        private GuideDirection() {

        }

        /** 直進 */
        public static final int STRAIGHT = 0;
        /** Uターン */
        public static final int UTURN = 1;
        /** 左 */
        public static final int LEFT = 2;
        /** 斜め左 */
        public static final int SLANT_LEFT = 3;
        /** こちら側 左 */
        public static final int THISSIDE_LEFT = 4;
        /** 右 */
        public static final int RIGHT = 5;
        /** 斜め右 */
        public static final int SLANT_RIGHT = 6;
        /** こちら側 右 */
        public static final int THISSIDE_RIGHT = 7;
        /** 不明 */
        public static final int UNKNOWN = 255;
    }

    /**
     * ガイドの角度
     */
    public static final class GuideAngle {
        /**
         * NONE, -1, is the starting value of both the entry and exit angle fields in NTGpInfo.
         */
        private GuideAngle() {
            // Nothing.
        }

        /** 角度無し */
        public final static int NONE = -1;
    }

    /**
     * ガイドの退出数
     */
    public static final class GuideRoundAboutExit {

        /**
         * UNKNOWN, 0, is the starting value of the roundabout exit count in NTGpInfo.
         */
        private GuideRoundAboutExit() {

        }

        /** 該当無し */
        public final static int UNKNOWN = 0;
    }

    /**
     * 階段の上下状況
     */
    public static final class StairUpDown {

        /**
         * UNKNOWN 0 is the starting value of the stair field in NTGpInfo; FLAT, DOWN and UP follow
         * as 1 to 3.
         */
        private StairUpDown() {

        }

        /** 該当なし */
        public static final int UNKNOWN = 0;
        /** 平坦 */
        public static final int FLAT = 1;
        /** 下り */
        public static final int DOWN = 2;
        /** 上り */
        public static final int UP = 3;
    }

    /**
     * 高速道路位置種別
     */
    public static final class HighwayUpDown {

        /**
         * UNKNOWN is 255 and is the starting value of mHighwayUpDown, while 0 is CENTRAL, so a
         * zero result does not mean the value is missing.
         */
        private HighwayUpDown() {

        }

        /** 不明 */
        public static final int UNKNOWN = 255;
        /** 中央 */
        public static final int CENTRAL = 0;
        /** 上り */
        public static final int UP = 1;
        /** 下り */
        public static final int DOWN = 2;
        /** 外回り */
        public static final int OUTER = 3;
        /** 内回り */
        public static final int INNER = 4;
    }

    /**
     * 料金所種別
     */
    public static final class TollGateType {

        /**
         * Plain codes 0 to 5 compared with ==; NONE 0 means the point has no toll gate type.
         */
        private TollGateType() {

        }

        /** 該当なし */
        public static final int NONE = 0;
        /** 発行 */
        public static final int ISSUE = 1;
        /** 支払 */
        public static final int PAY = 2;
        /** 支払・発行 */
        public static final int PAY_ISSUE = 3;
        /** 支払・支払 */
        public static final int PAY_PAY = 4;
        /** 支払・再発行 */
        public static final int PAY_REISSUE = 5;
    }

    /**
     * ETCゲートレーンタイプ
     */
    public interface TollGateLaneType {
        /** 該当なし */
        int UNKNOWN = 0;
        /** 現金専用レーン */
        int CASH = 1;
        /** ETCレーン */
        int ETC = 1 << 1;
        /** ETC/現金対応レーン */
        int SUPPORT = 1 << 2;
    }

    /**
     * 料金所情報
     */
    public static final class NTTollGateInfo {
        /**
         * Toll gate type and fee are final and set once; the type is a TollGateType code.
         */
        private final int mType;
        private final int mFee;

        public NTTollGateInfo(int type, int fee) {
            this.mType = type;
            this.mFee = fee;
        }

        /**
         * 有料道路の料金所種別を返します。
         *
         * @return 有料道路の料金所種別
         * @see TollGateType
         */
        public int getTollGateType() {
            return mType;
        }

        /**
         * 通行料金を返します。
         *
         * @return 通行料金
         */
        public int getFee() {
            return mFee;
        }
    }

    /**
     * ETCゲートレーン
     */
    public static final class NTTollGateLaneInfo {
        /**
         * The lane count bounds both arrays, and each array must hold at least mLaneNum entries;
         * the arrays are stored as given.
         */
        private final int mLaneNum;
        private final int[] mLaneTypes;
        private final boolean[] mIsReverseFlags;

        public NTTollGateLaneInfo(int laneNum, int[] laneTypes, boolean[] isReverseFlags) {
            this.mLaneNum = laneNum;
            this.mLaneTypes = laneTypes;
            this.mIsReverseFlags = isReverseFlags;
        }

        /**
         * ETCレーン数を取得します。
         *
         * @return ETCレーン数
         */
        public int getLaneNum() {
            return mLaneNum;
        }

        /**
         * 指定インデックスのETCレーン種別を取得します。
         *
         * @param laneID 車線インデックス [0～車線数-1の間を指定してください。]
         * @return 車線種別 ビット演算で複数種類の判定が可能
         * @see TollGateLaneType
         */
        public int getLaneType(int laneID) {
            // Both ends are checked, so -1 or any index at or above the lane count returns
            // UNKNOWN, 0, without touching the array. The result is a bit set of TollGateLaneType
            // values, CASH 1, ETC 2 and SUPPORT 4. Example: a value of 6 has both the ETC and the
            // SUPPORT bit.
            return (laneID >= 0 && laneID < mLaneNum) ? mLaneTypes[laneID] : TollGateLaneType.UNKNOWN;
        }

        /**
         * 指定インデックスのレーンが逆方向レーンか否かを返します。
         *
         * @param laneID 車線インデックス [0～車線数-1の間を指定してください。]
         * @return true:逆方向レーン false:逆方向レーンではない
         */
        public boolean isReverse(int laneID) {
            // Same two-sided bounds check as getLaneType; any out-of-range index returns false.
            return (laneID >= 0 && laneID < mLaneNum) && mIsReverseFlags[laneID];
        }
    }

    /**
     * 右左折情報
     */
    public static final class NTHookTurnInfo {

        /**
         * 右左折情報
         *
         * @param type 右左折種別
         * @see HookTurnType
         * @param exist 看板の有無
         */
        public NTHookTurnInfo(int type, boolean exist) {
            // The type is a HookTurnType code, NEED 1 or PROHIBITED 2, and the flag records
            // whether a sign exists; both are final.
            this.mType = type;
            this.mIsSignExist = exist;
        }

        /**
         * 右左折種別を取得します。
         *
         * @return 右左折種別
         * @see HookTurnType
         */
        public int getType() {
            return mType;
        }

        /**
         * 看板表示有無を取得します。
         *
         * @return true:看板が存在する false:看板が存在しない
         */
        public boolean isSignExist() {
            return mIsSignExist;
        }

        private final int mType;
        private final boolean mIsSignExist;
    }

    /** 右左折種別 */
    public static final class HookTurnType {
        /** 必須 */
        public static final int NEED = 1;
        /** 禁止 */
        public static final int PROHIBITED = 2;
    }

    /**
     * 車両規制情報
     */
    public static final class NTRestrictionInfo {
        /**
         * Type is a RestrictionType code and distance the distance to the restriction; both are
         * final.
         */
        private final int mType;
        private final int mDistance;

        public NTRestrictionInfo(int type, int distance) {
            this.mType = type;
            this.mDistance = distance;
        }

        /**
         * 車両規制種別を取得します。
         *
         * @return 車両規制種別
         * @see RestrictionType
         */
        public int getType() {
            return mType;
        }

        /**
         * 車両規制までの距離を取得します。
         *
         * @return 車両規制までの距離
         */
        public int getDistance() {
            return mDistance;
        }
    }

    /**
     * 制約情報種別
     */
    public static final class RestrictionType {
        /**
         * ALL 1 and CAR_SPEC 2 are plain codes compared with ==.
         */
        private RestrictionType() {

        }

        /** 全規制 */
        public static final int ALL = 1;
        /** 車両スペック対応 */
        public static final int CAR_SPEC = 2;
    }

    /**
     * 速度取締り情報
     */
    public static final class NTSpeedCameraInfo {
        /**
         * All fields are final; the location is built from the int coordinates in the constructor.
         */
        private final int mId;
        private final int mSpeed;
        private final NTGeoLocation mLocation;
        private final int mDistance;
        private final String mModel;

        public NTSpeedCameraInfo(int id, int speed, int lat, int lon, int distance, @Nullable String model) {
            // IDs of 0 or below are folded to -1, so -1 is the single marker for missing camera
            // data. Example: id 0 or -5 gives -1, id 12 stays 12.
            this.mId = id > 0 ? id : -1;
            this.mSpeed = speed;
            this.mLocation = new NTGeoLocation(lat, lon);
            this.mDistance = distance;
            this.mModel = model;
        }

        /**
         * 速度取締りIDを返します。（速度取締りデータが存在しない場合は -1 が指定されます。）
         *
         * @return 速度取締りID（速度取締りデータが存在しない場合は -1 を取得）
         */
        public int getId() {
            return mId;
        }

        /**
         * 速度取り締り箇所の制限速度(km/h)を返します。
         */
        public int getSpeed() {
            return mSpeed;
        }

        /**
         * 速度取締り箇所の緯度経度を取得します。
         *
         * @return 速度取締り箇所の緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * 速度取締り箇所までの距離を返します。
         *
         * @return 速度取締り箇所までの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * ねずみ取りの機器名を取得します。
         *
         * @return ねずみ取りの機器名
         */
        @NonNull
        public String getModel() {
            // Replaces a null model with an empty string so the @NonNull contract of this getter
            // holds.
            return mModel != null ? mModel : "";
        }
    }

    /**
     * 速度取り締り情報
     */
    public static final class NTSpeedCameraSpeed {
        /**
         * UNKNOWN is 0xFF, 255, the value to compare a camera speed against when the speed is not
         * known.
         */
        private NTSpeedCameraSpeed() {
            // Nothing.
        }

        /**
         * 不明
         */
        public static final int UNKNOWN = 0xFF;
    }

    /**
     * 渋滞情報
     */
    public static final class NTTrafficInfo {
        /**
         * Per-section statuses read by getTrafficStatus; the array must hold at least
         * TrafficSection.SECTION_NUM, 3, entries and is stored as given.
         */
        private final int[] mTrafficStatus;
        private final int mTrafficJamLevel;
        private final int mTransitTime;
        private final int mTrafficDistance;
        private final int mDistanceFromGp;
        private final int mTrafficJamTrendScale;
        @Nullable
        private final NTGuideName mTrafficJamHeadPointName;
        @Nullable
        private final NTGuideName mTrafficJamHeadRoadNumbering;
        @Nullable
        private final NTGuideName mTrafficJamTailPointName;
        @Nullable
        private final NTGuideName mTrafficJamTailRoadNumbering;
        private final boolean mIsIncluededIntermittentCongestion;

        public NTTrafficInfo(int[] trafficStatus, int trafficJamLevel, int transitTime, int trafficDistance, int distanceFromGp,
                             int trafficJamTrendScale, @Nullable NTGuideName trafficJamHeadPointName, @Nullable NTGuideName trafficJamHeadRoadNumbering,
                             @Nullable NTGuideName trafficJamTailPointName, @Nullable NTGuideName trafficJamTailRoadNumbering,
                             boolean isIncluededIntermittentCongestion) {
            // Every value is stored as passed; the four name fields may be null and their getters
            // return null in that case.
            this.mTrafficStatus = trafficStatus;
            this.mTrafficJamLevel = trafficJamLevel;
            this.mTransitTime = transitTime;
            this.mTrafficDistance = trafficDistance;
            this.mDistanceFromGp = distanceFromGp;
            this.mTrafficJamTrendScale = trafficJamTrendScale;
            this.mTrafficJamHeadPointName = trafficJamHeadPointName;
            this.mTrafficJamHeadRoadNumbering = trafficJamHeadRoadNumbering;
            this.mTrafficJamTailPointName = trafficJamTailPointName;
            this.mTrafficJamTailRoadNumbering = trafficJamTailRoadNumbering;
            this.mIsIncluededIntermittentCongestion = isIncluededIntermittentCongestion;
        }

        /**
         * 指定区間の渋滞状況を返します。
         *
         * @param section 指定したい区間 [0-2の間で指定]
         * @return 指定区間の渋滞状況（区間数以上を指定した場合は {@link TrafficStatus#INVALID}）
         * @see TrafficStatus
         * @see TrafficSection
         */
        public int getTrafficStatus(int section) {
            // Only the upper bound is checked: sections 0 to 2 read the array, while 3 or more
            // return TrafficStatus.INVALID, -1, so FOURTH_SECTION 3 and FIFTH_SECTION 4 always
            // yield INVALID. A negative section reaches the array access and throws
            // ArrayIndexOutOfBoundsException.
            return section < TrafficSection.SECTION_NUM ? mTrafficStatus[section] : TrafficStatus.INVALID;
        }

        /**
         * 渋滞度合いを返します。
         *
         * @return 渋滞度合い
         * @see TrafficJamLevel
         */
        public int getTrafficJamLevel() {
            return mTrafficJamLevel;
        }

        /**
         * 渋滞区間の通過所要時間を返します。
         *
         * @return 渋滞区間の通過所要時間
         */
        public int getTransitTime() {
            return mTransitTime;
        }

        /**
         * 渋滞区間のおよその長さを返します。
         *
         * @return 渋滞区間のおよその長さ
         */
        public int getTrafficDistance() {
            return mTrafficDistance;
        }

        /**
         * ガイドポイントからの距離を返します。
         *
         * @return ガイドポイントからの距離
         */
        public int getDistanceFromGp() {
            return mDistanceFromGp;
        }

        /**
         * 渋滞の傾向を返します。
         *
         * @return 渋滞の傾向
         * @see TrafficJamTrendScale
         */
        public int getTrafficJamTrendScale() {
            return mTrafficJamTrendScale;
        }

        /**
         * 渋滞先頭地点の名前を取得します。
         *
         * @return 渋滞先頭地点の名前、存在しない場合は NULL
         */
        @Nullable
        public NTGuideName getTrafficJamHeadPointName() {
            return mTrafficJamHeadPointName;
        }

        /**
         * 渋滞先頭地点の道路番号を取得します。
         *
         * @return 渋滞先頭地点の道路番号、存在しない場合は NULL
         */
        @Nullable
        public NTGuideName getTrafficJamHeadRoadNumbering() {
            return mTrafficJamHeadRoadNumbering;
        }

        /**
         * 渋滞末尾地点の名前を取得します。
         *
         * @return 渋滞末尾地点の名前、存在しない場合は NULL
         */
        @Nullable
        public NTGuideName getTrafficJamTailPointName() {
            return mTrafficJamTailPointName;
        }

        /**
         * 渋滞末尾地点の道路番号を取得します。
         *
         * @return 渋滞末尾地点の道路番号、存在しない場合は NULL
         */
        @Nullable
        public NTGuideName getTrafficJamTailRoadNumbering() {
            return mTrafficJamTailRoadNumbering;
        }

        /**
         * 間欠混雑が含まれるかを返します。
         *
         * @return true:間欠混雑 false:間欠混雑なし
         */
        public boolean getIsIncludedIntermittentCongestion() {
            return mIsIncluededIntermittentCongestion;
        }
    }

    /**
     * 渋滞進行方向傾向
     */
    public static final class TrafficJamTrendScale {
        /**
         * UNKNOWN 0, then KEEP 1, UP 2 and DOWN 3, compared with ==.
         */
        private TrafficJamTrendScale() {

        }

        /** 不明 */
        public static final int UNKNOWN = 0;
        /** 横ばい */
        public static final int KEEP = 1;
        /** 上昇 */
        public static final int UP = 2;
        /** 下降 */
        public static final int DOWN = 3;
    }

    /**
     * 渋滞度合い
     */
    public static final class TrafficJamLevel {
        /**
         * Numbering differs from TrafficStatus: CONGEST is 1 here but 3 there, and NONE is 3 here
         * but 0 there, so the two sets must not be mixed.
         */
        private TrafficJamLevel() {

        }

        /** スムーズ */
        public static final int SMOOTH = 0;
        /** 渋滞 */
        public static final int CONGEST = 1;
        /** 混雑 */
        public static final int CROWDED = 2;
        /** なし */
        public static final int NONE = 3;
    }

    /**
     * 渋滞区間
     */
    public static final class TrafficSection {
        /**
         * SECTION_NUM is 3, the bound that getTrafficStatus checks, so only FIRST_SECTION through
         * THIRD_SECTION index stored data.
         */
        private TrafficSection() {

        }

        /** セクション1 */
        public static final int FIRST_SECTION = 0;
        /** セクション2 */
        public static final int SECOND_SECTION = 1;
        /** セクション3 */
        public static final int THIRD_SECTION = 2;
        /** セクション4 */
        public static final int FOURTH_SECTION = 3;
        /** セクション5 */
        public static final int FIFTH_SECTION = 4;
        /** セクション数 */
        public static final int SECTION_NUM = 3;
    }

    /**
     * 渋滞状況
     */
    public static final class TrafficStatus {
        /**
         * INVALID, -1, is what getTrafficStatus returns for an index past the section count;
         * PROHIBIT is 15, apart from the run of 0 to 4.
         */
        private TrafficStatus() {

        }

        /** 無効 */
        public static final int INVALID = -1;
        /** なし */
        public static final int NONE = 0;
        /** 順調 */
        public static final int SMOOTH = 1;
        /** 混雑 */
        public static final int CROWDED = 2;
        /** 渋滞 */
        public static final int CONGEST = 3;
        /** 規制 */
        public static final int REGULATE = 4;
        /** 通行止め */
        public static final int PROHIBIT = 15;
    }

    /**
     * 規制制限情報
     */
    public static final class NTRestrictionRegulationInfo {
        /**
         * Type is a RestrictionRegulationType code and value the limit for it; the end position is
         * built from the int coordinates.
         */
        private final int mType;
        private final int mValue;
        private final NTGeoLocation mEndPosition;

        public NTRestrictionRegulationInfo(int type, int value, int endLat, int endLon) {
            this.mType = type;
            this.mValue = value;
            this.mEndPosition = new NTGeoLocation(endLat, endLon);
        }

        /**
         * 規制終了位置を取得します。
         *
         * @return 規制終了位置（値が存在しない場合は NULL）
         */
        public NTGeoLocation getEndPosition() {
            // existValue is asked of the stored location, and when it reports no value this
            // returns null rather than the empty location, so callers must null-check the result.
            return mEndPosition.existValue() ? mEndPosition : null;
        }

        /**
         * 規制制限種別を取得します。
         *
         * @return 規制制限種別
         * @see RestrictionRegulationType
         */
        public int getType() {
            return mType;
        }

        /**
         * 規制値を取得します。
         *
         * @return 規制値
         */
        public int getValue() {
            return mValue;
        }
    }

    /**
     * 規制制限種別
     */
    public static final class RestrictionRegulationType {
        /** 高さ */
        public static final int HEIGHT = 2;
        /** 幅 */
        public static final int WIDTH = 1;
    }

    /**
     * 横断歩道情報
     */
    public static final class NTCrosswalkInfo {
        /**
         * The crosswalk location is built from the int coordinates and returned as the same object
         * by getLocation.
         */
        private NTGeoLocation mLocation;

        public NTCrosswalkInfo(int lat, int lon) {
            this.mLocation = new NTGeoLocation(lat, lon);
        }

        /**
         * 横断歩道の緯度経度を取得します。
         *
         * @return 横断歩道の緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }
    }

    /**
     * ライブカメラ情報
     */
    public static final class NTLiveCameraInfo {
        /**
         * The camera ID is stored as given and may be null; the location is built from the int
         * coordinates.
         */
        private String mId;
        private NTGeoLocation mLocation;

        public NTLiveCameraInfo(String id, int lat, int lon) {
            this.mId = id;
            this.mLocation = new NTGeoLocation(lat, lon);
        }

        /**
         * ライブカメラIDを取得します。
         *
         * @return ライブカメラID
         */
        public String getId() {
            return mId;
        }

        /**
         * ライブカメラの緯度経度を取得します。
         *
         * @return ライブカメラの緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }
    }

    /**
     * 気象災害情報
     */
    public static final class NTWeatherDisasterInfo {
        /**
         * Both positions are created with the object and filled by set in the constructor, so
         * neither getter ever returns null.
         */
        private final NTRoutePosition mStartRoutePosition = new NTRoutePosition();
        private final NTRoutePosition mEndRoutePosition = new NTRoutePosition();
        /**
         * May be null; getAlertCount treats a null array as zero alerts.
         */
        private final int[] mAlertArray;
        private final long mAlertUpdateUnixTime;
        private final int mRainfall;
        private final long mRainfallUpdateUnixTime;
        private final boolean mIsSnow;
        private final int mWindSpeed;
        private final long mWindSpeedUpdateUnixTime;

        public NTWeatherDisasterInfo(int startSubRouteIndex, int startLinkIndex, int startPointIndex,
                                     int endSubRouteIndex, int endLinkIndex, int endPointIndex, int[] alertArray,
                                     long alertUpdateUnixTime, int rainfall, long rainfallUpdateUnixTime, boolean isSnow,
                                     int windSpeed, long windSpeedUpdateUnixTime) {
            mStartRoutePosition.set(startSubRouteIndex, startLinkIndex, startPointIndex);
            mEndRoutePosition.set(endSubRouteIndex, endLinkIndex, endPointIndex);
            this.mAlertArray = alertArray;
            this.mAlertUpdateUnixTime = alertUpdateUnixTime;
            this.mRainfall = rainfall;
            this.mRainfallUpdateUnixTime = rainfallUpdateUnixTime;
            this.mIsSnow = isSnow;
            this.mWindSpeed = windSpeed;
            this.mWindSpeedUpdateUnixTime = windSpeedUpdateUnixTime;
        }

        /**
         * 指定インデックスの警報コードを取得します。
         *
         * @param index 警報インデックス [0～警報数-1の間を指定してください。]
         * @return 警報コード（範囲外の場合は -1）
         */
        public int getAlertCode(int index) {
            // The bounds come from getAlertCount, which is 0 for a null array, so a null array
            // also returns -1 here. Example: with two alerts, index 1 gives the second code, and
            // index 2 or -1 gives -1.
            if (index >= 0 && index < getAlertCount()) {
                return mAlertArray[index];
            }
            return -1;
        }

        /**
         * 警報数を取得します。
         *
         * @return 警報数
         */
        public int getAlertCount() {
            // Counts the stored alert codes, guarding against a null array.
            return mAlertArray != null ? mAlertArray.length : 0;
        }

        /**
         * 警報の更新時刻（UNIX時間）を取得します。
         *
         * @return 警報の更新時刻
         */
        public long getAlertUpdateUnixTime() {
            return mAlertUpdateUnixTime;
        }

        /**
         * 終了位置を取得します。
         *
         * @return 終了位置
         */
        @NonNull
        public NTRoutePosition getEndRoutePosition() {
            return mEndRoutePosition;
        }

        /**
         * 降水量の更新時刻（UNIX時間）を取得します。
         *
         * @return 降水量の更新時刻
         */
        public long getRainFallUpdateUnixTime() {
            return mRainfallUpdateUnixTime;
        }

        /**
         * 降水量を取得します。
         *
         * @return 降水量
         */
        public int getRainfall() {
            return mRainfall;
        }

        /**
         * 開始位置を取得します。
         *
         * @return 開始位置
         */
        @NonNull
        public NTRoutePosition getStartRoutePosition() {
            return mStartRoutePosition;
        }

        /**
         * 風速を取得します。
         *
         * @return 風速
         */
        public int getWindSpeed() {
            return mWindSpeed;
        }

        /**
         * 風速の更新時刻（UNIX時間）を取得します。
         *
         * @return 風速の更新時刻
         */
        public long getWindSpeedUpdateUnixTime() {
            return mWindSpeedUpdateUnixTime;
        }

        /**
         * 雪かを返します。
         *
         * @return true:雪
         */
        public boolean isSnow() {
            return mIsSnow;
        }
    }

    /**
     * カーブ情報
     */
    public static final class NTCurveInfo {
        /**
         * All values are final; the location is built from the int coordinates in the constructor.
         */
        private final int mStartDistance;
        private final NTGeoLocation mLocation;
        private final int mSectionDistance;
        private final int mAngle;
        private final int mCurveRadius;
        private final int mSpeedThreshold;

        public NTCurveInfo(int startDistance, int lat, int lon, int sectionDistance, int angle, int curveRadius,
                           int speedThreshold) {
            this.mStartDistance = startDistance;
            this.mLocation = new NTGeoLocation(lat, lon);
            this.mSectionDistance = sectionDistance;
            this.mAngle = angle;
            this.mCurveRadius = curveRadius;
            this.mSpeedThreshold = speedThreshold;
        }

        /**
         * カーブの角度を取得します。
         *
         * @return カーブの角度
         */
        public int getAngle() {
            return mAngle;
        }

        /**
         * カーブの半径を取得します。
         *
         * @return カーブの半径
         */
        public int getCurveRadius() {
            return mCurveRadius;
        }

        /**
         * カーブの緯度経度を取得します。
         *
         * @return カーブの緯度経度
         */
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * カーブ区間の距離を取得します。
         *
         * @return カーブ区間の距離
         */
        public int getSectionDistance() {
            return mSectionDistance;
        }

        /**
         * 速度閾値を取得します。
         *
         * @return 速度閾値
         */
        public int getSpeedThreshold() {
            return mSpeedThreshold;
        }

        /**
         * カーブ開始地点までの距離を取得します。
         *
         * @return カーブ開始地点までの距離
         */
        public int getStartDistance() {
            return mStartDistance;
        }
    }

    /**
     * 進入禁止情報
     */
    public static final class NTNoEntryInfo {
        /**
         * All values are final; the road type is a NoEntryRoadType code.
         */
        private final NTGeoLocation mLocation;
        private final int mAngle;
        private final int mRoadType;
        private final boolean mIsOneWay;

        public NTNoEntryInfo(int lat, int lon, int angle, int roadType, boolean isOneWay) {
            this.mLocation = new NTGeoLocation(lat, lon);
            this.mAngle = angle;
            this.mRoadType = roadType;
            this.mIsOneWay = isOneWay;
        }

        /**
         * 角度を取得します。
         *
         * @return 角度
         */
        public int getAngle() {
            return mAngle;
        }

        /**
         * 進入禁止地点の緯度経度を取得します。
         *
         * @return 進入禁止地点の緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * 道路種別を取得します。
         *
         * @return 道路種別
         * @see NoEntryRoadType
         */
        public int getRoadType() {
            return mRoadType;
        }

        /**
         * 一方通行かを返します。
         *
         * @return true:一方通行
         */
        public boolean isOneWay() {
            return mIsOneWay;
        }
    }

    /**
     * 進入禁止道路種別
     */
    public static final class NoEntryRoadType {
        /**
         * Plain codes compared with ==; UNUSE 0 is the lowest and UNSUPPORT 14 the highest value
         * defined here.
         */
        public static final int DETAIL = 12;
        public static final int FERRY = 8;
        public static final int GENERAL = 11;
        public static final int GENERAL_MAIN = 10;
        public static final int LOCAL_MAIN = 4;
        public static final int NATIONAL = 3;
        public static final int NATIONAL_EXPRESSWAY = 1;
        public static final int PREFECTURE = 6;
        public static final int UNSUPPORT = 14;
        public static final int UNUSE = 0;
        public static final int UPGRADE = 7;
        public static final int UPGRADE_OVER_NW_LV3 = 5;
        public static final int UPGRADE_VICS = 9;
        public static final int URBAN_EXPRESSWAY = 2;

        private NoEntryRoadType() {

        }
    }

    /**
     * 踏切情報
     */
    public static final class NTRailwayCrossingInfo {
        /**
         * Distance and warning type are final; the warning type is a bit set of
         * RailwayCrossingWarningType values.
         */
        private final NTGeoLocation mLocation;
        private final int mDistance;
        private final int mWarningType;

        public NTRailwayCrossingInfo(int lat, int lon, int distance, int warningType) {
            this.mLocation = new NTGeoLocation(lat, lon);
            this.mDistance = distance;
            this.mWarningType = warningType;
        }

        /**
         * 踏切までの距離を取得します。
         *
         * @return 踏切までの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 踏切の緯度経度を取得します。
         *
         * @return 踏切の緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * 踏切注意種別を取得します。
         *
         * @return 踏切注意種別 ビット演算で複数種類の判定が可能
         * @see RailwayCrossingWarningType
         */
        public int getWarningType() {
            return mWarningType;
        }
    }

    /**
     * 踏切注意種別
     */
    public static final class RailwayCrossingWarningType {
        /** 事故 */
        public static final int ACCIDENT = 32;
        /** 開かずの踏切 */
        public static final int ALWAYS_CLOSED = 1;
        /** 自動車ボトルネック */
        public static final int BOTTLENECK_CAR = 2;
        /** 歩行者ボトルネック */
        public static final int BOTTLENECK_PEDESTRIAN = 4;
        /** 歩道が狭い */
        public static final int NARROW_WALKWAY = 8;
        /** 該当なし */
        public static final int NONE = 0;
        /** 通学路 */
        public static final int SCHOOL_ROAD = 16;

        /**
         * The non-zero codes are the powers of two 1 to 32, so one warning type value can hold
         * several at once. Example: ALWAYS_CLOSED | SCHOOL_ROAD is 17, and (17 & NARROW_WALKWAY)
         * is 0.
         */
        private RailwayCrossingWarningType() {

        }
    }

    /**
     * 停止線情報
     */
    public static final class NTStopLineInfo {
        /**
         * mDistance is read directly by NTGpInfo.hasStopLine and getDistanceToStopLine, which Java
         * allows because the outer class can reach private fields of its nested classes.
         */
        private final NTGeoLocation mLocation;
        private final int mDistance;

        public NTStopLineInfo(int lat, int lon, int distance) {
            this.mLocation = new NTGeoLocation(lat, lon);
            this.mDistance = distance;
        }

        /**
         * 停止線までの距離を取得します。
         *
         * @return 停止線までの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 停止線の緯度経度を取得します。
         *
         * @return 停止線の緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }
    }

    /**
     * 道路注意情報
     */
    public static final class RoadAlert {

        /**
         * 道路注意レベル
         */
        public enum Level {
            /** 変化なし */
            SAME(0),
            /** 解消 */
            GONE(1),
            /** 注意 */
            CAUTION(2),
            /** 警告 */
            WARNING(3);

            /**
             * Native number for each level; the constant order SAME, GONE, CAUTION, WARNING
             * matches 0 to 3.
             */
            private final int mNativeValue;

            /**
             * 数値から道路注意レベルを取得します。
             *
             * @param value 数値
             * @return 道路注意レベル（該当なしの場合は {@link #SAME}）
             */
            @NonNull
            public static Level valueOf(int value) {
                // Linear scan over the four constants; any unmatched number, such as -1 or 4,
                // falls back to SAME rather than null. This int overload sits beside the String
                // valueOf that every enum gets, and Java picks one by the argument type.
                for (Level level : values()) {
                    if (level.mNativeValue == value) {
                        return level;
                    }
                }
                return SAME;
            }

            Level(int nativeValue) {
                this.mNativeValue = nativeValue;
            }
        }

        /**
         * 道路注意種別
         */
        public enum Type {
            /** 幅 */
            WIDTH(1),
            /** 高さ */
            HEIGHT(2),
            /** 曲がり角度 */
            TURN_ANGLE(3);

            private final int mNativeValue;

            /**
             * 数値から道路注意種別を取得します。
             *
             * @param value 数値
             * @return 道路注意種別（該当なしの場合は NULL）
             */
            @Nullable
            public static Type valueOf(int value) {
                // Scans the three types and returns null for any other number, such as 0 or 4,
                // which putRoadAlertLevel uses to skip the entry.
                for (Type type : values()) {
                    if (type.mNativeValue == value) {
                        return type;
                    }
                }
                return null;
            }

            Type(int nativeValue) {
                this.mNativeValue = nativeValue;
            }
        }
    }

    /**
     * 取締り情報
     */
    public static final class NTPoliceTrapInfo {
        /**
         * All fields are final; the type is a PoliceTrapType code.
         */
        private final NTGeoLocation mLocation;
        private final int mDistance;
        private final int mType;

        public NTPoliceTrapInfo(int lat, int lon, int distance, int type) {
            this.mLocation = new NTGeoLocation(lat, lon);
            this.mDistance = distance;
            this.mType = type;
        }

        /**
         * 取締り地点までの距離を取得します。
         *
         * @return 取締り地点までの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 取締り地点の緯度経度を取得します。
         *
         * @return 取締り地点の緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * 取締り種別を取得します。
         *
         * @return 取締り種別
         * @see PoliceTrapType
         */
        public int getType() {
            return mType;
        }
    }

    /**
     * 取締り種別
     */
    public static final class PoliceTrapType {
        /** 速度取締り */
        public static final int SPEED = 1;

        private PoliceTrapType() {

        }
    }

    /**
     * 休憩計画情報
     */
    public static final class NTRestPlanInfo {
        /**
         * Location and rest type are final; the type is a RestType code.
         */
        private final NTGeoLocation mLocation;
        private final int mType;

        public NTRestPlanInfo(int lat, int lon, int type) {
            this.mLocation = new NTGeoLocation(lat, lon);
            this.mType = type;
        }

        /**
         * 休憩地点の緯度経度を取得します。
         *
         * @return 休憩地点の緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * 休憩種別を取得します。
         *
         * @return 休憩種別
         * @see RestType
         */
        public int getType() {
            return mType;
        }
    }

    /**
     * 休憩種別
     */
    public static final class RestType {
        /**
         * Codes come in pairs, odd for general roads and even for highways: 1 and 2 are proposals,
         * 3 and 4 proposal exceptions, 5 and 6 existing rests.
         */
        public static final int EXIST_GENERAL = 5;
        public static final int EXIST_HIGHWAY = 6;
        public static final int PROPOSAL_EXCEPTION_GENERAL = 3;
        public static final int PROPOSAL_EXCEPTION_HIGHWAY = 4;
        public static final int PROPOSAL_GENERAL = 1;
        public static final int PROPOSAL_HIGHWAY = 2;

        private RestType() {

        }
    }

    /**
     * 冠水情報
     */
    public static final class NTFloodInfo {
        /**
         * Distance, both ends of the flood section and the two spot names are final; the names are
         * stored as given and may be null.
         */
        private final int mDistance;
        private final NTGeoLocation mStartLocation;
        private final NTGeoLocation mEndLocation;
        private final String mSpotName;
        private final String mSpotNameKana;

        public NTFloodInfo(int distance, int startLat, int startLon, int endLat, int endLon, String spotName,
                           String spotNameKana) {
            this.mDistance = distance;
            this.mStartLocation = new NTGeoLocation(startLat, startLon);
            this.mEndLocation = new NTGeoLocation(endLat, endLon);
            this.mSpotName = spotName;
            this.mSpotNameKana = spotNameKana;
        }

        /**
         * 冠水地点までの距離を取得します。
         *
         * @return 冠水地点までの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 冠水区間の終了位置を取得します。
         *
         * @return 冠水区間の終了位置
         */
        @NonNull
        public NTGeoLocation getEndLocation() {
            return mEndLocation;
        }

        /**
         * 地点名称を取得します。
         *
         * @return 地点名称
         */
        public String getSpotName() {
            return mSpotName;
        }

        /**
         * 地点名称の読み仮名を取得します。
         *
         * @return 地点名称の読み仮名
         */
        public String getSpotNameKana() {
            return mSpotNameKana;
        }

        /**
         * 冠水区間の開始位置を取得します。
         *
         * @return 冠水区間の開始位置
         */
        @NonNull
        public NTGeoLocation getStartLocation() {
            return mStartLocation;
        }
    }

    /**
     * ゾーン30種別
     */
    public static final class Zone30Type {
        /** 区間終了 */
        public static final int ZONE30_TYPE_END = 3;
        /** 区間内 */
        public static final int ZONE30_TYPE_INNER = 2;
        /** 無効 */
        public static final int ZONE30_TYPE_INVALID = 0;
        /** 区間開始 */
        public static final int ZONE30_TYPE_START = 1;

        /**
         * START 1, INNER 2 and END 3 follow the order of positions along a zone; INVALID 0 is the
         * starting value of mZone30Type.
         */
        private Zone30Type() {

        }
    }

    /**
     * 事故多発地点情報
     */
    public static final class NTAccidentPointInfo {
        /**
         * All fields are final; the type is an AccidentType code.
         */
        private final int mType;
        private final int mDistance;
        private final NTGeoLocation mLocation;

        public NTAccidentPointInfo(int lat, int lon, int distance, int type) {
            this.mType = type;
            this.mDistance = distance;
            this.mLocation = new NTGeoLocation(lat, lon);
        }

        /**
         * 事故多発地点までの距離を取得します。
         *
         * @return 事故多発地点までの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 事故多発地点の緯度経度を取得します。
         *
         * @return 事故多発地点の緯度経度
         */
        @NonNull
        public NTGeoLocation getLocation() {
            return mLocation;
        }

        /**
         * 事故種別を取得します。
         *
         * @return 事故種別
         * @see AccidentType
         */
        public int getType() {
            return mType;
        }
    }

    /**
     * 事故種別
     */
    public static final class AccidentType {
        /**
         * Plain codes 1 to 10 compared with ==; none of them stands for unknown.
         */
        public static final int ONCOMING_CAR = 5;
        public static final int OTHER = 7;
        public static final int PASSING_ANOTHER = 2;
        public static final int PEDESTRIANS = 6;
        public static final int REAR_END_CONDITION = 1;
        public static final int RISK_ABRUPT_STEERING = 8;
        public static final int RISK_HEAVY_BRAKING = 9;
        public static final int RISK_SUDDEN_ACCELERATION = 10;
        public static final int TURN_LEFT = 4;
        public static final int TURN_RIGHT = 3;

        private AccidentType() {

        }
    }

    /**
     * 観光道路情報
     */
    public static final class NTScenicRouteInfo {
        /**
         * ID and distance are final and set once by the constructor.
         */
        private final int mID;
        private final int mDistance;

        public NTScenicRouteInfo(int id, int distance) {
            this.mID = id;
            this.mDistance = distance;
        }

        /**
         * 観光道路までの距離を取得します。
         *
         * @return 観光道路までの距離
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 観光道路IDを取得します。
         *
         * @return 観光道路ID
         */
        public int getID() {
            return mID;
        }
    }

    /**
     * 間欠渋滞情報
     */
    public static final class NTIntermittentTrafficInfo {
        /**
         * Carries the same jam fields as NTTrafficInfo except the per-section status array and the
         * intermittent-congestion flag; level and trend use the TrafficJamLevel and
         * TrafficJamTrendScale codes.
         */
        private final int mTrafficJamLevel;
        private final int mTransitTime;
        private final int mTrafficDistance;
        private final int mDistanceFromGp;
        private final int mTrafficJamTrendScale;
        @Nullable
        private final NTGuideName mTrafficJamHeadPointName;
        @Nullable
        private final NTGuideName mTrafficJamHeadRoadNumbering;
        @Nullable
        private final NTGuideName mTrafficJamTailPointName;
        @Nullable
        private final NTGuideName mTrafficJamTailRoadNumbering;

        public NTIntermittentTrafficInfo(int trafficJamLevel, int transitTime, int trafficDistance, int distanceFromGp,
                                         int trafficJamTrendScale, @Nullable NTGuideName trafficJamHeadPointName,
                                         @Nullable NTGuideName trafficJamHeadRoadNumbering,
                                         @Nullable NTGuideName trafficJamTailPointName,
                                         @Nullable NTGuideName trafficJamTailRoadNumbering) {
            this.mTrafficJamLevel = trafficJamLevel;
            this.mTransitTime = transitTime;
            this.mTrafficDistance = trafficDistance;
            this.mDistanceFromGp = distanceFromGp;
            this.mTrafficJamTrendScale = trafficJamTrendScale;
            this.mTrafficJamHeadPointName = trafficJamHeadPointName;
            this.mTrafficJamHeadRoadNumbering = trafficJamHeadRoadNumbering;
            this.mTrafficJamTailPointName = trafficJamTailPointName;
            this.mTrafficJamTailRoadNumbering = trafficJamTailRoadNumbering;
        }

        /**
         * ガイドポイントからの距離を返します。
         *
         * @return ガイドポイントからの距離
         */
        public int getDistanceFromGp() {
            return mDistanceFromGp;
        }

        /**
         * 渋滞区間のおよその長さを返します。
         *
         * @return 渋滞区間のおよその長さ
         */
        public int getTrafficDistance() {
            return mTrafficDistance;
        }

        /**
         * 渋滞先頭地点の名前を取得します。
         *
         * @return 渋滞先頭地点の名前、存在しない場合は NULL
         */
        @Nullable
        public NTGuideName getTrafficJamHeadPointName() {
            return mTrafficJamHeadPointName;
        }

        /**
         * 渋滞先頭地点の道路番号を取得します。
         *
         * @return 渋滞先頭地点の道路番号、存在しない場合は NULL
         */
        @Nullable
        public NTGuideName getTrafficJamHeadRoadNumbering() {
            return mTrafficJamHeadRoadNumbering;
        }

        /**
         * 渋滞度合いを返します。
         *
         * @return 渋滞度合い
         * @see TrafficJamLevel
         */
        public int getTrafficJamLevel() {
            return mTrafficJamLevel;
        }

        /**
         * 渋滞末尾地点の名前を取得します。
         *
         * @return 渋滞末尾地点の名前、存在しない場合は NULL
         */
        @Nullable
        public NTGuideName getTrafficJamTailPointName() {
            return mTrafficJamTailPointName;
        }

        /**
         * 渋滞末尾地点の道路番号を取得します。
         *
         * @return 渋滞末尾地点の道路番号、存在しない場合は NULL
         */
        @Nullable
        public NTGuideName getTrafficJamTailRoadNumbering() {
            return mTrafficJamTailRoadNumbering;
        }

        /**
         * 渋滞の傾向を返します。
         *
         * @return 渋滞の傾向
         * @see TrafficJamTrendScale
         */
        public int getTrafficJamTrendScale() {
            return mTrafficJamTrendScale;
        }

        /**
         * 渋滞区間の通過所要時間を返します。
         *
         * @return 渋滞区間の通過所要時間
         */
        public int getTransitTime() {
            return mTransitTime;
        }
    }

    /**
     * 勾配情報
     */
    public static final class NTSlopeInfo {
        /**
         * Slope type and remaining distance are final; the type is a SlopeType code.
         */
        private final int slopeType;
        private final int lastDistance;

        public NTSlopeInfo(int slopeType, int lastDistance) {
            this.slopeType = slopeType;
            this.lastDistance = lastDistance;
        }

        /**
         * 勾配区間の残り距離を取得します。
         *
         * @return 勾配区間の残り距離
         */
        public int getLastDistance() {
            return lastDistance;
        }

        /**
         * 勾配種別を取得します。
         *
         * @return 勾配種別
         * @see SlopeType
         */
        public int getSlopeType() {
            return slopeType;
        }
    }

    /**
     * 勾配種別
     */
    public static final class SlopeType {
        /** 下り */
        public static final int DOWN = 5;
        /** 緩やかな下り */
        public static final int DOWN_GENTLE = 4;
        /** 急な下り */
        public static final int DOWN_STEEP = 6;
        /** 平坦 */
        public static final int FLAT = 0;
        /** 不明 */
        public static final int UNKNOWN = -1;
        /** 上り */
        public static final int UP = 2;
        /** 緩やかな上り */
        public static final int UP_GENTLE = 1;
        /** 急な上り */
        public static final int UP_STEEP = 3;

        /**
         * FLAT 0 sits between the rising codes UP_GENTLE 1, UP 2, UP_STEEP 3 and the falling codes
         * DOWN_GENTLE 4, DOWN 5, DOWN_STEEP 6, so within each direction a higher code means
         * steeper; UNKNOWN is -1.
         */
        private SlopeType() {

        }
    }
}
