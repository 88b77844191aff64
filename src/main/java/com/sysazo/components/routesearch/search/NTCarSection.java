/*
 * Holds the car-specific conditions of one route search section on top of the shared section data
 * in NTRouteSection. These include jam and zone avoidance, priority conditions, vehicle size and
 * spec, road IDs to use or avoid, per-via priorities, speeds, electricity consumption and
 * congestion values. Copying goes through setSectionInfo or setSectionInfoForResult: the parent
 * copies its own part first, then setCarInfo overwrites every car field from the source,
 * rebuilding each collection and the CarSpec. Per-via priorities sit in a list kept index-aligned
 * with the parent's via spots by the overridden add, remove and clear methods, with null meaning
 * no individual priority. Each nested enum maps a setting to a fixed int through getValue.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.route.NTCarRouteSummary;
import com.sysazo.components.routesearch.route.RouteSpotRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 車経路検索リクエスト.
 */
public class NTCarSection extends NTRouteSection {

    private static final String TAG = NTCarSection.class.getSimpleName();

    private JamAvoidance mJamAvoidance = JamAvoidance.DEFAULT;
    private Always mAlways = Always.UNUSED;
    private boolean mSmartIC;
    private boolean mETC;
    private boolean mFerry;
    private boolean mTandem;
    private int mForceStraight = 0;
    private int mFuel = 0;
    /**
     * Both IDs start at -1 and change only through setTollID or a copy, which always sets them as
     * a pair.
     */
    private int mTollGateID = -1, mTollRoadID = -1;
    private Date mTrafficTime;
    private VehicleSize mCarType = VehicleSize.STANDARD;
    private MotorVehicleSize mTollSegment = MotorVehicleSize.STANDARD;
    private Date mMainNetTime;
    private Date mCurrentMainNetTime;
    /**
     * An ordered list of enabled route conditions. setEnabledPriority adds a condition only if it
     * is absent, and the deprecated getPriority/setPriority read and write this same list as a
     * single int code.
     */
    private final List<RouteCondition> mPriorityList = new ArrayList<>();
    private CarSpec mCarSpec;
    private WidePriority mWidePriority = WidePriority.NONE;
    private UnwarrantedRoadRestriction mUnwarrantedRoadRestriction = UnwarrantedRoadRestriction.STRONG;
    private Zone30Restriction mZone30Restriction = Zone30Restriction.NONE;
    /**
     * These are hash sets, so a repeated ID is stored once and the order in which IDs were added
     * is not kept.
     */
    private final Set<Integer> mUsedRoadIdSet = new HashSet<Integer>();
    private final Set<Integer> mUnusedRoadIdSet = new HashSet<Integer>();
    /**
     * An EnumSet cannot hold null, which is why the add and remove helpers skip null arguments.
     */
    private final EnumSet<HighwayPassType> mCarRouteAdditionalInfo = EnumSet.noneOf(HighwayPassType.class);
    private TimeLimitType mRestSpan = TimeLimitType.NONE;
    private RouteCondition mDestIndividualPriority;
    /**
     * Holds one entry per via spot, at the same index as the spot in the parent, where null means
     * that via has no individual priority. It is a LinkedList, so get and set by index walk the
     * list.
     */
    private final List<RouteCondition> mViaIndividualPriorities = new LinkedList<>();
    private int mDepth = 0;
    private int mEnableByway = 0;
    private boolean mIsBeginnerModeEnable;
    private int mOrdinaryMaxSpeed;
    private int mExpressMaxSpeed;
    /**
     * -1 is the starting value and, per the getter's doc, means no speed has been set.
     */
    private int mVehicleSpeed = -1;
    private String mShapePointsId;
    private RouteDirectionType mShapePointsRestoreRouteDir = RouteDirectionType.NONE;
    private RailCrossingConsideration mRailCrossingConsideration = RailCrossingConsideration.NONE;
    private VehicleClassType mRouteVariationMode = VehicleClassType.DEFAULT;
    private final EnumSet<RouteVariationCustomize> mRouteVariationCustomizes = EnumSet.noneOf(RouteVariationCustomize.class);
    /**
     * Starts at 100. setRerouteReproducibility ignores negative input, so that setter never moves
     * it below 0.
     */
    protected int mRerouteReproducibility = 100;
    @Nullable
    private SerializableStub mRoadAlert;
    private final Map<RouteCondition, CarPriorityAddInfo> mPriorityAddInfoMap = new HashMap<>();
    private DefaultToggle mStreetParkingAvoidance = DefaultToggle.NONE;
    /**
     * Stores only non-negative values, because setElectricityConsumption drops negatives. This
     * lets getElectricityConsumption use -1 to mean the key is missing.
     */
    private final Map<ElectricityType, Integer> mElectricityConsumptions = new HashMap<ElectricityType, Integer>();
    private boolean mETCOnlyTollgateAvoidance;
    private final List<EmptySerializable> mRouteTraceLinks = new ArrayList<EmptySerializable>();
    private StudType mTireType = StudType.NONE;
    private MountType mTireChainStatus = MountType.NONE;
    private boolean mIsBywayRouteSection = false;
    /**
     * Only values from 0 to 100 are kept, because setCongestionAvoidanceValues filters out
     * anything outside that range.
     */
    private final List<Integer> mCongestionAvoidanceValues = new ArrayList<Integer>();
    private boolean mIsIncludeUnwarrantedRoadsInOriginalRoute;
    private boolean mIsFloodingRiskPointAvoidance;
    private int mConsiderSpecialTrafficRegulations = 0;

    /**
     * デフォルトコンストラクタ.
     */
    public NTCarSection() {

    }

    /**
     * コピーコンストラクタ.
     * @param section コピー元
     */
    public NTCarSection(@NonNull NTCarSection section) {
        // Field initializers have already created the empty collections at this point.
        // setSectionInfo then fills them, copying the parent part and the car part in the same
        // order as any other copy.
        this.setSectionInfo(section);
    }

    /**
     * Overwrites every car field from carSection. Each collection is cleared and refilled, so this
     * section keeps its own containers while sharing the element objects. It must run after the
     * parent part is copied, because the via priority copy below reads this section's via spot
     * count.
     */
    private void setCarInfo(@NonNull NTCarSection carSection) {
        mJamAvoidance = carSection.mJamAvoidance;
        mAlways = carSection.mAlways;
        mSmartIC = carSection.mSmartIC;
        mETC = carSection.mETC;
        mFerry = carSection.mFerry;
        mTandem = carSection.mTandem;
        mForceStraight = carSection.mForceStraight;
        mFuel = carSection.mFuel;
        mTollGateID = carSection.mTollGateID;
        mTollRoadID = carSection.mTollRoadID;
        // Dates are assigned by reference, so both sections hold the same Date objects.
        // updateMainNetTime, by contrast, stores a clone.
        mTrafficTime = carSection.mTrafficTime;
        mCarType = carSection.mCarType;
        mTollSegment = carSection.mTollSegment;
        mMainNetTime = carSection.mMainNetTime;
        mCurrentMainNetTime = carSection.mCurrentMainNetTime;
        // The priority list is cleared first, so it ends up holding only the copied entries.
        mPriorityList.clear();
        mPriorityList.addAll(carSection.mPriorityList);

        // A new CarSpec is built field by field, so later edits to one section's spec do not
        // change the other's.
        if (carSection.mCarSpec != null) {
            CarSpec carSpec = new CarSpec();
            carSpec.width = -1;
            carSpec.height = -1;
            carSpec.length = -1;
            carSpec.weight = -1;
            carSpec.axleWeight = -1;
            carSpec.maxLoad = -1;
            carSpec.width = carSection.mCarSpec.width;
            carSpec.height = carSection.mCarSpec.height;
            carSpec.length = carSection.mCarSpec.length;
            carSpec.weight = carSection.mCarSpec.weight;
            carSpec.axleWeight = carSection.mCarSpec.axleWeight;
            carSpec.maxLoad = carSection.mCarSpec.maxLoad;
            carSpec.hasHazardousLoad = carSection.mCarSpec.hasHazardousLoad;
            mCarSpec = carSpec;
        }

        mWidePriority = carSection.mWidePriority;
        mUnwarrantedRoadRestriction = carSection.mUnwarrantedRoadRestriction;
        mZone30Restriction = carSection.mZone30Restriction;
        // The road ID sets and the additional info set are refilled in place rather than replaced,
        // so references handed out earlier by their getters stay attached to this section.
        mUsedRoadIdSet.clear();
        mUsedRoadIdSet.addAll(carSection.mUsedRoadIdSet);
        mUnusedRoadIdSet.clear();
        mUnusedRoadIdSet.addAll(carSection.mUnusedRoadIdSet);
        mCarRouteAdditionalInfo.clear();
        mCarRouteAdditionalInfo.addAll(carSection.mCarRouteAdditionalInfo);
        mRestSpan = carSection.mRestSpan;
        mDestIndividualPriority = carSection.mDestIndividualPriority;
        mViaIndividualPriorities.clear();
        // getViaSpotCount() is read after the parent part has been copied. offset aligns the tail
        // of the source list with this section's count. Example: with 3 source entries and 3 vias
        // here, offset is 0 and entries 0..2 are copied; with 2 vias here, offset is 1 and source
        // entries 1 and 2 are copied.
        int offset = carSection.getViaSpotCount() - getViaSpotCount();
        for (int i = 0; i < getViaSpotCount(); i++) {
            mViaIndividualPriorities.add(carSection.mViaIndividualPriorities.get(offset + i));
        }
        mDepth = carSection.mDepth;
        mEnableByway = carSection.mEnableByway;
        mIsBeginnerModeEnable = carSection.mIsBeginnerModeEnable;
        mExpressMaxSpeed = carSection.mExpressMaxSpeed;
        mOrdinaryMaxSpeed = carSection.mOrdinaryMaxSpeed;
        mVehicleSpeed = carSection.mVehicleSpeed;
        mShapePointsId = carSection.mShapePointsId;
        mShapePointsRestoreRouteDir = carSection.mShapePointsRestoreRouteDir;
        mRailCrossingConsideration = carSection.mRailCrossingConsideration;
        mRouteVariationMode = carSection.mRouteVariationMode;
        mRouteVariationCustomizes.clear();
        mRouteVariationCustomizes.addAll(carSection.mRouteVariationCustomizes);
        mRerouteReproducibility = carSection.mRerouteReproducibility;
        mPriorityAddInfoMap.clear();
        mPriorityAddInfoMap.putAll(carSection.mPriorityAddInfoMap);
        mStreetParkingAvoidance = carSection.mStreetParkingAvoidance;
        // The map is cleared first, so keys missing from the source are not kept.
        mElectricityConsumptions.clear();
        mElectricityConsumptions.putAll(carSection.mElectricityConsumptions);
        mETCOnlyTollgateAvoidance = carSection.mETCOnlyTollgateAvoidance;
        mRouteTraceLinks.clear();
        mRouteTraceLinks.addAll(carSection.mRouteTraceLinks);
        mIsIncludeUnwarrantedRoadsInOriginalRoute = carSection.mIsIncludeUnwarrantedRoadsInOriginalRoute;
        mTireType = carSection.mTireType;
        mTireChainStatus = carSection.mTireChainStatus;
        mIsBywayRouteSection = carSection.mIsBywayRouteSection;
        mCongestionAvoidanceValues.clear();
        mCongestionAvoidanceValues.addAll(carSection.mCongestionAvoidanceValues);
        mIsFloodingRiskPointAvoidance = carSection.mIsFloodingRiskPointAvoidance;
        mConsiderSpecialTrafficRegulations = carSection.mConsiderSpecialTrafficRegulations;
    }

    /**
     * The parent copy runs first, then the car fields. section must be an NTCarSection: any other
     * subtype fails at the cast with a ClassCastException after the parent fields have already
     * been overwritten.
     */
    @Override
    public void setSectionInfo(@NonNull NTRouteSection section) {
        super.setSectionInfo(section);
        setCarInfo((NTCarSection) section);
    }

    /**
     * Same as setSectionInfo, except that the parent's result-oriented copy runs first. The car
     * fields are copied by the same setCarInfo, so both paths produce identical car settings.
     */
    @Override
    public void setSectionInfoForResult(@NonNull NTRouteSection section) {
        super.setSectionInfoForResult(section);
        setCarInfo((NTCarSection) section);
    }

    @NonNull
    @Override
    public TransportType getTransportType() {
        return TransportType.CAR;
    }

    /**
     * 渋滞回避設定種別を取得します.
     * @return 渋滞回避設定種別
     */
    @NonNull
    public JamAvoidance getJamAvoidance() {
        return mJamAvoidance;
    }

    /**
     * 渋滞回避設定種別を設定します.
     * @param jamAvoidance 渋滞回避設定種別
     */
    public void setJamAvoidance(@NonNull JamAvoidance jamAvoidance) {
        mJamAvoidance = jamAvoidance;
    }

    /**
     * Always設定種別を取得します.
     * @return Always設定種別
     */
    @NonNull
    public Always getAlways() {
        return mAlways;
    }

    /**
     * Always設定種別を設定します.
     * @param always Always設定種別
     */
    public void setAlways(@NonNull Always always) {
        mAlways = always;
    }

    /**
     * スマートICの利用可否を取得します.
     * @return スマートICの利用可否
     */
    public boolean getSmartIC() {
        return mSmartIC;
    }

    /**
     * スマートICの利用可否を設定します.
     * @param smartIC スマートICの利用可否、スマートICを利用する場合trueを設定します
     */
    public void setSmartIC(boolean smartIC) {
        mSmartIC = smartIC;
    }

    /**
     * ETC車載器ありかどうかを取得します.
     * @return ETC車載器ありかどうか
     */
    public boolean getETC() {
        return mETC;
    }

    /**
     * ETC車載器ありかどうかを設定します.
     * @param etc ETC車載器ありかどうか、ETC車載器有りの場合はtrueを設定します
     */
    public void setETC(boolean etc) {
        mETC = etc;
    }

    /**
     * ETC専用料金所を回避するかを取得します.
     *
     * @return ETC専用料金所を回避するか否か
     */
    public boolean isETCOnlyTollgateAvoidance() {
        return mETCOnlyTollgateAvoidance;
    }

    /**
     * ETC専用料金所を回避するかを設定します.
     *
     * @param etcOnlyTollgateAvoidance ETC専用料金所を回避するか否か
     */
    public void setETCOnlyTollgateAvoidance(boolean etcOnlyTollgateAvoidance) {
        this.mETCOnlyTollgateAvoidance = etcOnlyTollgateAvoidance;
    }

    /**
     * フェリーを利用するかどうかを取得します.
     * @return フェリーを利用するかどうか
     */
    public boolean getFerry() {
        return mFerry;
    }

    /**
     * フェリーを利用するかどうかを設定します.
     * @param ferry フェリーを利用するかどうか、利用する場合はtrueを設定します
     */
    public void setFerry(boolean ferry) {
        mFerry = ferry;
    }

    /**
     * タンデム乗車設定種別を取得します.
     * @return タンデム乗車設定種別
     */
    public boolean getTandem() {
        return mTandem;
    }

    /**
     * タンデム乗車設定種別を設定します.
     * @param tandem タンデム乗車設定種別
     */
    public void setTandem(boolean tandem) {
        mTandem = tandem;
    }

    /**
     * 直進優先設定種別を取得します.
     * @return 直進優先設定種別
     */
    public int getForceStraight() {
        return mForceStraight;
    }

    /**
     * 直進優先設定種別を設定します.
     * @param straight 直進優先設定種別
     */
    public void setForceStraight(int straight) {
        mForceStraight = straight;
    }

    /**
     * 燃料設定を取得します.
     * @return 燃料設定
     */
    public int getFuel() {
        return mFuel;
    }

    /**
     * 燃料設定を設定します.
     * @param fuel 燃料設定
     */
    public void setFuel(int fuel) {
        mFuel = fuel;
    }

    /**
     * TollGateIDを取得します.
     * @return TollGateID
     */
    public int getTollGateID() {
        return mTollGateID;
    }

    /**
     * TollRoadIDを取得します.
     * @return TollRoadID
     */
    public int getTollRoadID() {
        return mTollRoadID;
    }

    /**
     * TollGateID・TollRoadIDを設定します.
     * @param tollGateID TollGateID
     * @param tollRoadID TollRoadID
     */
    public void setTollID(int tollGateID, int tollRoadID) {
        mTollGateID = tollGateID;
        mTollRoadID = tollRoadID;
    }

    /**
     * 交通情報の時刻を取得します.
     * @return 交通情報の時刻
     */
    @Nullable
    public Date getTrafficTime() {
        return mTrafficTime;
    }

    /**
     * 交通情報の時刻を設定します.
     * @param trafficTime 交通情報の時刻
     */
    public void setTrafficTime(@Nullable Date trafficTime) {
        mTrafficTime = trafficTime;
    }

    /**
     * 車種を取得します.
     * @return 車種
     */
    @NonNull
    public VehicleSize getCarType() {
        return mCarType;
    }

    /**
     * 車種を設定します.
     * @param carType 車種
     */
    public void setCarType(@NonNull VehicleSize carType) {
        mCarType = carType;
    }

    /**
     * 料金区分を取得します.
     * @return 料金区分
     */
    @NonNull
    public MotorVehicleSize getTollSegment() {
        return mTollSegment;
    }

    /**
     * 料金区分を設定します.
     * @param tollSegment 料金区分
     */
    public void setTollSegment(@NonNull MotorVehicleSize tollSegment) {
        mTollSegment = tollSegment;
    }

    /**
     * 本線道路データの更新日時を取得します.
     * @return 本線道路データの更新日時
     */
    @Nullable
    public Date getMainNetTime() {
        return mMainNetTime;
    }

    /**
     * 検索結果の本線道路データの更新日時をセットします.
     * @param mainNetTime 本線道路データの更新日時
     */
    public void setCurrentMainNetTime(@Nullable Date mainNetTime) {
        mCurrentMainNetTime = mainNetTime;
    }

    /**
     * 検索結果の本線道路データの更新日時を取得します.
     * @return 本線道路データの更新日時
     */
    @Nullable
    public Date getCurrentMainNetTime() {
        return mCurrentMainNetTime;
    }

    /**
     * 本線道路データの更新日時を検索結果の更新日時で更新します.
     */
    public void updateMainNetTime() {
        // A clone is stored, so later changes to the current Date do not alter mMainNetTime. When
        // no current time has been set, the previous main net time is kept.
        if (mCurrentMainNetTime != null) {
            mMainNetTime = (Date) mCurrentMainNetTime.clone();
        }
    }

    /**
     * 車の重量等のスペックを取得します.
     * @return 車のスペック
     */
    @Nullable
    public CarSpec getCarSpec() {
        return mCarSpec;
    }

    /**
     * 車の重量等のスペックを設定します.
     * @param carSpec 車のスペック
     */
    public void setCarSpec(@Nullable CarSpec carSpec) {
        mCarSpec = carSpec;
    }

    /**
     * ルートバリエーションのモードを取得します.
     * @return ルートバリエーションのモード
     */
    @NonNull
    public VehicleClassType getRouteVariationMode() {
        return mRouteVariationMode;
    }

    /**
     * ルートバリエーションのモードを設定します.
     * @param routeVariationMode ルートバリエーションのモード
     */
    public void setRouteVariationMode(@NonNull VehicleClassType routeVariationMode) {
        mRouteVariationMode = routeVariationMode;
    }

    /**
     * 優先種別リストを取得します.
     *
     * @return 優先種別リスト
     */
    public List<RouteCondition> getPriorityList() {
        // Returns the live list, so changes made through it take effect at once and skip the
        // duplicate check in setEnabledPriority.
        return mPriorityList;
    }

    /**
     * 優先種別リストを設定します.
     *
     * @param priorityList 優先種別リスト
     */
    public void setPriorityList(@NonNull List<RouteCondition> priorityList) {
        // Copies the entries, so later changes to the caller's list are not seen here. Duplicates
        // in the argument are kept as given.
        mPriorityList.clear();
        mPriorityList.addAll(priorityList);
    }

    /**
     * 指定の優先条件が有効かを取得します.
     *
     * @param routeCondition 優先条件
     * @return 指定の優先条件が有効の場合 true
     */
    public boolean isEnabledPriority(@NonNull RouteCondition routeCondition) {
        return mPriorityList.contains(routeCondition);
    }

    /**
     * 指定の優先条件の有効/無効を設定します.
     *
     * @param routeCondition 優先条件
     * @param enable 有効にする場合 true
     */
    public void setEnabledPriority(@NonNull RouteCondition routeCondition, boolean enable) {
        // On enable, the condition is appended at the end only if it is not already present. On
        // disable, List.remove deletes the first occurrence, and does nothing if the condition is
        // absent.
        if (enable) {
            if (!this.mPriorityList.contains(routeCondition)) {
                this.mPriorityList.add(routeCondition);
            }
        } else {
            this.mPriorityList.remove(routeCondition);
        }
    }

    /**
     * 優先種別を取得します.
     *
     * @return 優先種別
     */
    @Deprecated
    @Override
    public int getPriority() {
        // The code is derived from the list. If VARIATION_ROUTE is present, the result is -1.
        // Otherwise an empty list gives 0, a single entry gives its value, and two or more entries
        // give -1. Example: the three entries written by setPriority(-1) read back as -1.
        if (mPriorityList.contains(RouteCondition.VARIATION_ROUTE)) {
            return -1;
        }
        switch (mPriorityList.size()) {
            case 0:
                return 0;
            case 1:
                return mPriorityList.get(0).getValue();
        }
        return -1;
    }

    /**
     * 優先種別を設定します.
     * 車の場合は-1のときバリエーションになります
     *
     * @param priority 優先種別
     */
    @Deprecated
    @Override
    public void setPriority(int priority) {
        // The list is replaced in all cases. Any code other than -1 becomes a single condition. -1
        // becomes DEFAULT, EXPRESS and FREE, which getPriority reads back as -1 because the list
        // then has more than one entry.
        mPriorityList.clear();
        if (priority != -1) {
            mPriorityList.add(RouteCondition.fromValue(priority));
        } else {
            mPriorityList.add(RouteCondition.DEFAULT);
            mPriorityList.add(RouteCondition.EXPRESS);
            mPriorityList.add(RouteCondition.FREE);
        }
    }

    /**
     * 道幅優先の設定を取得します.
     * @return 道幅優先の設定
     */
    @NonNull
    public WidePriority getWidePriority() {
        return mWidePriority;
    }

    /**
     * 道幅優先の設定を設定します.
     * @param widePriority 道幅優先の設定
     */
    public void setWidePriority(@NonNull WidePriority widePriority) {
        mWidePriority = widePriority;
    }

    /**
     * 未決定道路の通行制限を取得します.
     * @return 未決定道路の通行制限
     */
    @NonNull
    public UnwarrantedRoadRestriction getUnwarrantedRoadRestriction() {
        return mUnwarrantedRoadRestriction;
    }

    /**
     * 未決定道路の通行制限を設定します.
     * @param unwarrantedRoadRestriction 未決定道路の通行制限
     */
    public void setUnwarrantedRoadRestriction(@NonNull UnwarrantedRoadRestriction unwarrantedRoadRestriction) {
        mUnwarrantedRoadRestriction = unwarrantedRoadRestriction;
    }

    /**
     * ゾーン30回避設定を取得します.
     * @return ゾーン30回避設定
     */
    @NonNull
    public Zone30Restriction getZone30Restriction() {
        return mZone30Restriction;
    }

    /**
     * ゾーン30回避設定を設定します.
     * @param zone30Restriction ゾーン30回避設定
     */
    public void setZone30Restriction(@NonNull Zone30Restriction zone30Restriction) {
        mZone30Restriction = zone30Restriction;
    }

    /**
     * スタート地点からゴール地点までに必ず通る道路のidを取得します.
     * @return スタート地点からゴール地点までに必ず通る道路のid
     */
    @NonNull
    public Set<Integer> getUsedRoadIdSet() {
        // Returns the live set, so adding or removing through it changes this section's search
        // condition directly.
        return mUsedRoadIdSet;
    }

    /**
     * スタート地点からゴール地点までに必ず通る道路のidを設定します.
     * @param ids 必ず通る道路のid
     */
    public void setUsedRoadIdSet(@NonNull Collection<Integer> ids) {
        // Clears first, so the result holds exactly the given IDs, with duplicates collapsed.
        clearUsedRoadIdSet();
        mUsedRoadIdSet.addAll(ids);
    }

    /**
     * スタート地点からゴール地点までに必ず通る道路のidを追加します.
     * @param idArray 通る道路のidのリスト
     */
    public void addUsedRoadIdSet(int... idArray) {
        // Each int is boxed and added. Calling with no arguments changes nothing.
        for (int usedLinkID : idArray) {
            mUsedRoadIdSet.add(usedLinkID);
        }
    }

    /**
     * スタート地点からゴール地点までに必ず通る道路のid指定を消します.
     * @param idArray 通る道路のidのリスト
     */
    public void removeUsedRoadIdSet(int... idArray) {
        // Removing an ID that is not in the set is a no-op.
        for (int usedLinkID : idArray) {
            mUsedRoadIdSet.remove(usedLinkID);
        }
    }

    /**
     * スタート地点からゴール地点までに必ず通る道路の設定をクリアします.
     */
    public void clearUsedRoadIdSet() {
        mUsedRoadIdSet.clear();
    }

    /**
     * スタート地点からゴール地点までに通過しない道路のidを取得します.
     * @return 通過しない道路のid
     */
    @NonNull
    public Set<Integer> getUnusedRoadIdSet() {
        // Returns the live set, just as getUsedRoadIdSet does.
        return mUnusedRoadIdSet;
    }

    /**
     * スタート地点からゴール地点までに通過しない道路のidを設定します.
     * @param ids 通過しない道路のid
     */
    public void setUnusedRoadIdSet(@NonNull Collection<Integer> ids) {
        clearUnusedRoadIdSet();
        mUnusedRoadIdSet.addAll(ids);
    }

    /**
     * スタート地点からゴール地点までの経路からはずす道路のidを追加します.
     * @param idArray 通過しない道路のidのリスト
     */
    public void addUnusedRoadIdSet(int... idArray) {
        for (int unusedLinkID : idArray) {
            mUnusedRoadIdSet.add(unusedLinkID);
        }
    }

    /**
     * スタート地点からゴール地点までの経路からはずす道路のid指定を消します.
     * @param idArray 通過しない道路のidのリスト
     */
    public void removeUnusedRoadIdSet(int... idArray) {
        for (int unusedLinkID : idArray) {
            mUnusedRoadIdSet.remove(unusedLinkID);
        }
    }

    /**
     * スタート地点からゴール地点までに通過しない道路の設定をクリアします.
     */
    public void clearUnusedRoadIdSet() {
        mUnusedRoadIdSet.clear();
    }

    /**
     * ドライブルートの追加情報を取得します.
     *
     * @return ドライブルートの追加情報
     */
    @NonNull
    public EnumSet<HighwayPassType> getEnabledRouteAdditionalInfo() {
        // Returns the live EnumSet rather than a copy.
        return mCarRouteAdditionalInfo;
    }

    /**
     * ドライブルートの追加情報を設定します.
     *
     * @param carRouteAdditionalInfo ドライブルートの追加情報
     */
    public void setEnabledRouteAdditionalInfo(@NonNull EnumSet<HighwayPassType> carRouteAdditionalInfo) {
        // Clears this section's set and then adds every element of the argument.
        clearEnabledRouteAdditionalInfo();
        mCarRouteAdditionalInfo.addAll(carRouteAdditionalInfo);
    }

    /**
     * ドライブルートへの追加情報を追加します.
     *
     * @param carRouteType ドライブルートへの追加情報
     */
    public void addEnabledRouteAdditionalInfo(@NonNull HighwayPassType... carRouteType) {
        for (HighwayPassType addInfo : carRouteType) {
            // Null entries in the varargs are skipped, because an EnumSet throws
            // NullPointerException on null.
            if (addInfo != null) {
                mCarRouteAdditionalInfo.add(addInfo);
            }
        }
    }

    /**
     * ドライブルートへの追加情報を削除します.
     *
     * @param carRouteType ドライブルートへの追加情報
     */
    public void removeEnabledRouteAdditionalInfo(@NonNull HighwayPassType... carRouteType) {
        for (HighwayPassType addInfo : carRouteType) {
            if (addInfo != null) {
                mCarRouteAdditionalInfo.remove(addInfo);
            }
        }
    }

    /**
     * ドライブルートへの追加情報をクリアします.
     */
    public void clearEnabledRouteAdditionalInfo() {
        mCarRouteAdditionalInfo.clear();
    }

    /**
     * 休憩間隔を取得します.
     * @return 休憩間隔
     */
    @NonNull
    public TimeLimitType getRestSpan() {
        return mRestSpan;
    }

    /**
     * 休憩間隔を設定します.
     * @param restSpan 休憩間隔
     */
    public void setRestSpan(@NonNull TimeLimitType restSpan) {
        mRestSpan = restSpan;
    }

    /**
     * 目的地の優先条件を取得します.
     *
     * @return 目的地の優先条件
     */
    @Nullable
    public RouteCondition getDestinationIndividualPriority() {
        return mDestIndividualPriority;
    }

    /**
     * 目的地の優先条件を設定します.
     *
     * @param destIndividualPriority 目的地の優先条件
     */
    public void setDestinationIndividualPriority(@NonNull RouteCondition destIndividualPriority) {
        // removeDestinationIndividualPriority is the way to reset this to null, which the getter
        // then returns.
        mDestIndividualPriority = destIndividualPriority;
    }

    /**
     * 目的地の優先条件を削除します.
     */
    public void removeDestinationIndividualPriority() {
        mDestIndividualPriority = null;
    }

    /**
     * 経由地の優先条件を取得します.
     *
     * @param pointNo 経由地のインデックス
     * @return 経由地の優先条件
     */
    @Nullable
    public RouteCondition getViaIndividualPriority(@IntRange(from = 0L) int pointNo) {
        // pointNo is expected to be non-negative; only the upper bound is checked. An index at or
        // past the via count returns null, as does a via whose priority was removed or never set.
        if (mViaIndividualPriorities.size() <= pointNo) {
            return null;
        }
        return mViaIndividualPriorities.get(pointNo);
    }

    /**
     * 経由地の優先条件を設定します.
     *
     * @param individualPriority 経由地の優先条件
     * @param pointNo 経由地のインデックス
     * @return 経由地の優先条件の設定に成功した場合 true
     */
    public boolean setViaIndividualPriority(@NonNull RouteCondition individualPriority, @IntRange(from = 0L) int pointNo) {
        // Can only replace an existing slot. Slots are created only by addViaSpot, so an index at
        // or past the current via count returns false and leaves the list unchanged.
        if (mViaIndividualPriorities.size() <= pointNo) {
            return false;
        }
        mViaIndividualPriorities.set(pointNo, individualPriority);
        return true;
    }

    /**
     * 経由地の優先条件を削除します.
     *
     * @param pointNo 経由地のインデックス
     * @return 経由地の優先条件の削除に成功した場合 true
     */
    public boolean removeViaIndividualPriority(@IntRange(from = 0L) int pointNo) {
        if (mViaIndividualPriorities.size() <= pointNo) {
            return false;
        }
        // The slot is set to null rather than removed, so each later entry stays at the same index
        // as its via spot.
        mViaIndividualPriorities.set(pointNo, null);
        return true;
    }

    /**
     * 経由地の個別指定情報をクリアします.
     */
    public void clearAllViaIndividualPriorities() {
        // The list length stays equal to the via count; only the values are reset to null.
        for (int index = 0, size = mViaIndividualPriorities.size(); index < size; index++) {
            mViaIndividualPriorities.set(index, null);
        }
    }

    @Override
    public void addViaSpot(int index, @NonNull RouteSpotRequest spot) {
        // The parent inserts the spot first and a null priority is then inserted at the same
        // index, keeping the two lists aligned. If the parent call throws, this list is left
        // untouched.
        super.addViaSpot(index, spot);
        mViaIndividualPriorities.add(index, null);
    }

    @Override
    public void addViaSpot(@NonNull RouteSpotRequest spot) {
        super.addViaSpot(spot);
        // Appends a null priority so the new last via spot has a matching slot.
        mViaIndividualPriorities.add(null);
    }

    @Override
    public boolean removeViaSpot(int index) {
        // The matching priority is removed only when the parent reports that the spot was removed,
        // so a failed removal leaves both lists as they were.
        if (super.removeViaSpot(index)) {
            mViaIndividualPriorities.remove(index);
            return true;
        }
        return false;
    }

    @Override
    public void clearViaSpot() {
        super.clearViaSpot();
        // Both lists are emptied together so no stale priorities outlive their via spots.
        mViaIndividualPriorities.clear();
    }

    /**
     * 経路の深さ設定を取得します.
     * @return 経路の深さ設定
     */
    public int getDepth() {
        return mDepth;
    }

    /**
     * 抜け道利用設定を取得します.
     * @return 抜け道利用設定(default 0)
     */
    public int getEnableByway() {
        return mEnableByway;
    }

    /**
     * ビギナーモードを使用するか否かを取得します.
     * @return ビギナーモードを使用する場合true
     */
    public boolean isBeginnerModeEnable() {
        return mIsBeginnerModeEnable;
    }

    /**
     * ビギナーモードを使用するか否かを設定します.
     * @param beginnerMode ビギナーモードを使用する場合true
     */
    public void setBeginnerModeEnable(boolean beginnerMode) {
        mIsBeginnerModeEnable = beginnerMode;
    }

    /**
     * 一般道向けの最高速度を取得します.
     * @return 一般道最高速度[時速km]
     */
    public int getOrdinaryMaxSpeed() {
        return mOrdinaryMaxSpeed;
    }

    /**
     * 一般道向けの最高速度を設定します.
     * @param ordinaryMaxSpeed 一般道最高速度[時速km]
     */
    public void setOrdinaryMaxSpeed(@IntRange(from = 0L) int ordinaryMaxSpeed) {
        mOrdinaryMaxSpeed = ordinaryMaxSpeed;
    }

    /**
     * 高速道路向けの最高速度を取得します.
     * @return 高速道路最高速度[時速km]
     */
    public int getExpressMaxSpeed() {
        return mExpressMaxSpeed;
    }

    /**
     * 高速道路向けの最高速度を設定します.
     * @param expressMaxSpeed 高速道路最高速度[時速km]
     */
    public void setExpressMaxSpeed(@IntRange(from = 0L) int expressMaxSpeed) {
        mExpressMaxSpeed = expressMaxSpeed;
    }

    /**
     * 車両の速度を取得します.
     * @return 車両の速度[km/h] (-1の場合は未設定)
     */
    public int getVehicleSpeed() {
        return mVehicleSpeed;
    }

    /**
     * 車両の速度[km/h]を設定します.
     * @param vehicleSpeed 車両の速度[km/h]
     */
    public void setVehicleSpeed(int vehicleSpeed) {
        mVehicleSpeed = vehicleSpeed;
    }

    /**
     * ShapePointsのIDを取得します.
     * @return ShapePointsのID
     */
    @Nullable
    public String getShapePointsId() {
        return mShapePointsId;
    }

    /**
     * ShapePoint から経路を再現する際の進行向きを取得します.
     * @return ShapePointsの進行向きの情報
     */
    @NonNull
    public RouteDirectionType getShapePointsRestoreRouteDir() {
        return mShapePointsRestoreRouteDir;
    }

    /**
     * ShapePoint から経路を再現するのに必要なパラメータを設定します.
     * shapePointsIdが空の場合は何もしません.
     * @param shapePointsId ShapePointsのID
     * @param restoreRouteDir 進行向きの情報
     */
    public void setRestoreRouteShapePoints(@NonNull String shapePointsId, @NonNull RouteDirectionType restoreRouteDir) {
        // TextUtils.isEmpty is true for null or an empty string. In either case the previous ID
        // and direction are both kept, since neither field is written.
        if (TextUtils.isEmpty(shapePointsId)) {
            return;
        }
        mShapePointsId = shapePointsId;
        mShapePointsRestoreRouteDir = restoreRouteDir;
    }

    /**
     * ShapePoint から経路を再現に関する情報をクリアします.
     */
    public void clearRestoreRouteShapePoints() {
        // Restores both fields to their starting values of null and NONE.
        mShapePointsId = null;
        mShapePointsRestoreRouteDir = RouteDirectionType.NONE;
    }

    /**
     * 踏切の考慮設定を取得します.
     * @return 踏切の考慮設定
     */
    @NonNull
    public RailCrossingConsideration getRailCrossingConsideration() {
        return mRailCrossingConsideration;
    }

    /**
     * 鉄道踏切を考慮するかの指定を行います.
     * @param crossingConsideration 踏切の考慮設定
     */
    public void setRailCrossingConsideration(@NonNull RailCrossingConsideration crossingConsideration) {
        mRailCrossingConsideration = crossingConsideration;
    }

    /**
     * バリエーションによる経路への影響を受けるかどうか(車用).
     * @return バリエーションによる経路への影響を受けるかどうかの設定.
     */
    @NonNull
    public EnumSet<RouteVariationCustomize> getRouteVariationCustomizes() {
        return mRouteVariationCustomizes;
    }

    /**
     * バリエーションによる経路への影響を受けるかどうかを設定します(車用).
     * @param routeVariationCustomizes バリエーションによる経路への影響を受けるかどうかの設定.
     */
    public void setRouteVariationCustomizes(@NonNull EnumSet<RouteVariationCustomize> routeVariationCustomizes) {
        clearRouteVariationCustomizes();
        // The set is cleared, converted to an array and passed to the varargs adder. Null elements
        // would be skipped there, but an EnumSet cannot hold null anyway.
        addRouteVariationCustomize(routeVariationCustomizes.toArray(new RouteVariationCustomize[0]));
    }

    /**
     * バリエーションの設定をクリアします(車用).
     */
    public void clearRouteVariationCustomizes() {
        mRouteVariationCustomizes.clear();
    }

    /**
     * バリエーションによる経路への影響を受けるかどうかを追加設定します(車用).
     * @param customize バリエーション
     */
    public void addRouteVariationCustomize(@NonNull RouteVariationCustomize... customize) {
        for (RouteVariationCustomize value : customize) {
            if (value != null) {
                mRouteVariationCustomizes.add(value);
            }
        }
    }

    /**
     * バリエーションの設定を削除します(車用).
     * @param customize バリエーション
     */
    public void removeRouteVariationCustomize(@NonNull RouteVariationCustomize... customize) {
        for (RouteVariationCustomize value : customize) {
            if (value != null) {
                mRouteVariationCustomizes.remove(value);
            }
        }
    }

    /**
     * 最低再現度を取得します.
     * @return 最低再現度
     */
    public int getRerouteReproducibility() {
        return mRerouteReproducibility;
    }

    /**
     * 最低再現度を設定します.
     * @param reproducibility 最低再現度
     */
    public void setRerouteReproducibility(@IntRange(from = 0L) int reproducibility) {
        // A negative value is silently ignored and leaves the previous value in place; 0 is
        // accepted.
        if (reproducibility >= 0) {
            mRerouteReproducibility = reproducibility;
        }
    }

    /**
     * リルート用の検索条件を設定します.
     * @param searchIdentifier リルート用検索パラメータ.
     */
    public void setRerouteSearchIdentifier(@NonNull NTCarRouteSummary.CarSearchIdentifier searchIdentifier) {
        // The priority list is replaced by the single condition carried in the identifier,
        // dropping any variation or multi-condition setting.
        mPriorityList.clear();
        mPriorityList.add(RouteCondition.fromValue(searchIdentifier.getPriority()));

        mDepth = searchIdentifier.getDepth();

        // Linear search for the enum whose int value equals the identifier's jam avoidance code.
        // Example: code 2 selects MUCH. With no match, the current setting is kept.
        JamAvoidance jamAvoidance = null;
        for (JamAvoidance value : JamAvoidance.values()) {
            if (searchIdentifier.getJamAvoidance() == value.getValue()) {
                jamAvoidance = value;
                break;
            }
        }
        if (jamAvoidance != null) {
            setJamAvoidance(jamAvoidance);
        }

        mEnableByway = searchIdentifier.getEnableByway();

        // The identifier's value is scaled by 100 and truncated to int before filtering to 0..100.
        // Example: 0.5 becomes 50 and is stored; 1.2 becomes 120, which is dropped and leaves the
        // list empty.
        setCongestionAvoidanceValues((int) (searchIdentifier.getCongestionAvoidance() * 100.0));
    }

    /**
     * 道路アラートを取得します. 常にnullを返します.
     * @return null
     */
    @Nullable
    public SerializableStub getRoadAlert() {
        return null;
    }

    /**
     * 道路アラートを指定します. 設定値は保持されません.
     *
     * @param roadAlert 道路アラート
     */
    public void setRoadAlert(@Nullable SerializableStub roadAlert) {
    }

    /**
     * 経路検索の優先種別に追加情報を設定します.
     *
     * @param priority 優先種別
     * @param addInfo 経路検索の優先の追加情報
     */
    public void setRouteSearchPriorityAddInfo(@NonNull RouteCondition priority, @NonNull CarPriorityAddInfo addInfo) {
        // Replaces any info already stored for the same condition. Storing here does not depend on
        // whether that condition is in the priority list.
        mPriorityAddInfoMap.put(priority, addInfo);
    }

    /**
     * 経路検索の優先種別の追加情報を取得します.
     *
     * @param priority 優先種別
     * @return 経路検索の優先の追加情報
     */
    @Nullable
    public CarPriorityAddInfo getRouteSearchPriorityAddInfo(@NonNull RouteCondition priority) {
        // Returns null when no info has been stored for the condition.
        return mPriorityAddInfoMap.get(priority);
    }

    /**
     * 経路検索の優先種別の追加情報を削除します.
     *
     * @param priority 優先種別
     * @return 指定の優先種別が設定されていた場合 true
     */
    public boolean removeRouteSearchPriorityAddInfo(@NonNull RouteCondition priority) {
        // The result is true only if a mapping existed, since stored values are never null.
        return mPriorityAddInfoMap.remove(priority) != null;
    }

    /**
     * 路上駐車回避設定を取得します
     * @return 路上駐車回避設定 (初期状態はNONE)
     */
    @NonNull
    public DefaultToggle getStreetParkingAvoidance() {
        return mStreetParkingAvoidance;
    }

    /**
     * 路上駐車回避設定を設定します
     * @param streetParkingAvoidance 路上駐車回避設定
     */
    public void setStreetParkingAvoidance(@NonNull DefaultToggle streetParkingAvoidance) {
        mStreetParkingAvoidance = streetParkingAvoidance;
    }

    /**
     * 指定の電力消費種別の消費電量を取得します.
     *
     * @param electricityType 電力消費種別
     * @return 指定の電力消費種別の消費電量、未設定の場合は-1
     */
    public int getElectricityConsumption(@NonNull ElectricityType electricityType) {
        // containsKey is checked first, so a missing key returns -1 instead of unboxing a null
        // Integer.
        if (mElectricityConsumptions.containsKey(electricityType)) {
            return mElectricityConsumptions.get(electricityType);
        }
        return -1;
    }

    /**
     * 指定の電力消費種別に消費電量を設定します.
     *
     * @param electricityType 電力消費種別
     * @param electricityConsumption 消費電量
     */
    public void setElectricityConsumption(@NonNull ElectricityType electricityType, @IntRange(from = 0L) int electricityConsumption) {
        // A negative value is ignored, so any earlier value for that type stays.
        if (electricityConsumption >= 0) {
            mElectricityConsumptions.put(electricityType, electricityConsumption);
        }
    }

    /**
     * 指定の電力消費種別の消費電量をクリアします.
     * @param electricityType 電力消費種別
     */
    public void clearElectricityConsumption(@NonNull ElectricityType electricityType) {
        mElectricityConsumptions.remove(electricityType);
    }

    /**
     * すべての電力消費種別の消費電量をクリアします.
     */
    public void clearAllElectricityConsumption() {
        mElectricityConsumptions.clear();
    }

    /**
     * 経路検索の優先の追加情報をすべてクリアします.
     */
    public void clearAllRouteSearchPriorityAddInfo() {
        mPriorityAddInfoMap.clear();
    }

    /**
     * 経路トレースリンクを取得します.
     * @return 経路トレースリンク
     */
    @NonNull
    public List<EmptySerializable> getRouteTraceLinks() {
        // Returns a read-only view: later changes through the setters show up in it, and modifying
        // it throws UnsupportedOperationException.
        return Collections.unmodifiableList(mRouteTraceLinks);
    }

    /**
     * 経路トレースリンクを設定します.
     * @param value 経路トレースリンク
     */
    public void setRouteTraceLinks(@NonNull List<EmptySerializable> value) {
        mRouteTraceLinks.clear();
        // Clears and copies, so the caller's list is not kept. Order and duplicates are preserved.
        mRouteTraceLinks.addAll(value);
    }

    /**
     * 経路トレースリンクを追加します.
     * @param value 経路トレースリンク
     */
    public void addRouteTraceLink(@NonNull EmptySerializable... value) {
        // Appends the arguments in order; duplicates are allowed.
        Collections.addAll(mRouteTraceLinks, value);
    }

    /**
     * 経路トレースリンクをクリアします.
     */
    public void clearRouteTraceLinks() {
        mRouteTraceLinks.clear();
    }

    /**
     * 未決定道路を元経路に含めるかの設定を取得します.
     * @return true 含める
     *         false 含めない（デフォルト）
     */
    public boolean isIncludeUnwarrantedRoadsInOriginalRoute() {
        return mIsIncludeUnwarrantedRoadsInOriginalRoute;
    }

    /**
     * 未決定道路を元経路に含めるかの指定を行います.
     * @param isIncludeUnwarrantedRoadsInOriginalRoute true 含める false 含めない（デフォルト）
     */
    public void setIncludeUnwarrantedRoadsInOriginalRoute(boolean isIncludeUnwarrantedRoadsInOriginalRoute) {
        mIsIncludeUnwarrantedRoadsInOriginalRoute = isIncludeUnwarrantedRoadsInOriginalRoute;
    }

    /**
     * タイヤ種別を取得します.
     * @return タイヤ種別
     */
    @NonNull
    public StudType getTireType() {
        return mTireType;
    }

    /**
     * タイヤ種別を設定します.
     * @param tireType タイヤ種別
     */
    public void setTireType(@NonNull StudType tireType) {
        mTireType = tireType;
    }

    /**
     * タイヤチェーン装着状態を取得します.
     * @return タイヤチェーン装着状態
     */
    @NonNull
    public MountType getTireChainStatus() {
        return mTireChainStatus;
    }

    /**
     * タイヤチェーン装着状態を設定します.
     * @param tireChainStatus タイヤチェーン装着状態
     */
    public void setTireChainStatus(@NonNull MountType tireChainStatus) {
        mTireChainStatus = tireChainStatus;
    }

    /**
     * 抜け道経路の区間かどうかを取得します.
     * @return 抜け道経路の区間の場合true
     */
    public boolean isBywayRouteSection() {
        return mIsBywayRouteSection;
    }

    /**
     * 抜け道経路の区間かどうかを設定します.
     * @param value 抜け道経路の区間の場合trueを設定
     */
    public void setBywayRouteSection(boolean value) {
        this.mIsBywayRouteSection = value;
    }

    /**
     * 経路毎の渋滞回避率を取得します.
     * @return 渋滞回避値リスト
     */
    @NonNull
    public List<Integer> getCongestionAvoidanceValues() {
        // Returns a read-only view of the stored values, in the order they were accepted.
        return Collections.unmodifiableList(mCongestionAvoidanceValues);
    }

    /**
     * 経路毎の渋滞回避率を設定します.
     * @param congestionAvoidanceValues 経路毎の渋滞回避率リスト 有効な値は0-100, 範囲外の値は無視されます
     */
    public void setCongestionAvoidanceValues(@IntRange(from = 0L, to = 100L) int... congestionAvoidanceValues) {
        // Clears first, then keeps only in-range values in their original order. Example: (50,
        // 120, -1, 0) stores [50, 0]. A call with no arguments leaves the list empty.
        mCongestionAvoidanceValues.clear();
        for (int congestionAvoidanceValue : congestionAvoidanceValues) {
            if (congestionAvoidanceValue >= 0 && congestionAvoidanceValue <= 100) {
                mCongestionAvoidanceValues.add(congestionAvoidanceValue);
            }
        }
    }

    /**
     * 経路毎の渋滞回避率をクリアします.
     */
    public void clearCongestionAvoidanceValues() {
        mCongestionAvoidanceValues.clear();
    }

    /**
     * 冠水リスク地点を回避するか否か.
     * @return true: 回避する false(デフォルト): 回避しない
     */
    public boolean isFloodingRiskPointAvoidance() {
        return mIsFloodingRiskPointAvoidance;
    }

    /**
     * 冠水リスク地点の回避を指定します.
     * @param isFloodingRiskPointAvoidance 回避する場合true
     */
    public void setFloodingRiskPointAvoidance(boolean isFloodingRiskPointAvoidance) {
        this.mIsFloodingRiskPointAvoidance = isFloodingRiskPointAvoidance;
    }

  /**
   * 特定道路交通規制考慮レベルを取得します.
   * @return 特定道路交通規制考慮レベル
   */
    public int getConsiderSpecialTrafficRegulations() {
        return mConsiderSpecialTrafficRegulations;
    }

    /**
     * 特定道路交通規制考慮レベルを設定します.
     * @param considerSpecialTrafficRegulations 特定道路交通規制考慮レベル
     */
    public void setConsiderSpecialTrafficRegulations(int considerSpecialTrafficRegulations) {
        this.mConsiderSpecialTrafficRegulations = considerSpecialTrafficRegulations;
    }

    /**
     * 車両のスペック.
     */
    public static final class CarSpec implements Serializable {

        /**
         * Plain public fields with no validation. setCarInfo copies each of them into a new
         * CarSpec.
         */
        public int width;
        public int height;
        public int length;
        public int weight;
        public int axleWeight;
        public int maxLoad;
        public boolean hasHazardousLoad;
    }

    /**
     * Always設定種別.
     */
    public enum Always implements ValueSource {
        /**
         * 利用しない.
         */
        UNUSED(0),
        /**
         * 通常.
         */
        NORMAL(1),
        /**
         * 多く.
         */
        MUCH(2);

        public final int mValue;

        /**
         * Each constant carries a fixed int that getValue returns. The field starts at UNUSED,
         * whose value is 0.
         */
        Always(int value) {
            mValue = value;
        }

        @Override
        public final int getValue() {
            return mValue;
        }

    }

    /**
     * 渋滞回避設定種別.
     */
    public enum JamAvoidance implements ValueSource {
        /**
         * デフォルト.
         */
        DEFAULT(0),
        /**
         * 渋滞を回避しない.
         */
        NONE(1),
        /**
         * 渋滞を回避する.
         */
        MUCH(2);

        public final int mValue;

        /**
         * setRerouteSearchIdentifier compares these ints with the identifier's jam avoidance code
         * to pick a constant.
         */
        JamAvoidance(int value) {
            mValue = value;
        }

        @Override
        public final int getValue() {
            return mValue;
        }

    }

    /**
     * 道幅優先の設定種別.
     */
    public enum WidePriority implements ValueSource {
        /**
         * 設定なし.
         */
        NONE(0),
        /**
         * 標準.
         */
        STANDARD(1),
        /**
         * 積極的.
         */
        ACTIVELY(2);

        public final int mValue;

        WidePriority(int value) {
            mValue = value;
        }

        @Override
        public final int getValue() {
            return mValue;
        }

    }

    /**
     * 未決定道路の通行制限.
     */
    public enum UnwarrantedRoadRestriction implements ValueSource {
        /**
         * 強く制限する.
         */
        STRONG(0),
        /**
         * 弱く制限する.
         */
        WEAK(1),
        /**
         * 制限しない.
         */
        NONE(2);

        public final int mValue;

        /**
         * STRONG has value 0 and is the starting value of mUnwarrantedRoadRestriction.
         */
        UnwarrantedRoadRestriction(int value) {
            mValue = value;
        }

        @Override
        public final int getValue() {
            return mValue;
        }

    }

    /**
     * ゾーン30回避設定種別.
     */
    public enum Zone30Restriction implements ValueSource {
        /**
         * ゾーン30無視(回避しない)
         */
        NONE(0),
        /**
         * ゾーン30回避(標準)
         */
        STANDARD(1),
        /**
         * ゾーン30回避(強回避)
         */
        ACTIVELY(2);

        public final int mValue;

        /**
         * NONE has value 0 and is the starting value of mZone30Restriction.
         */
        Zone30Restriction(int value) {
            mValue = value;
        }

        @Override
        public final int getValue() {
            return mValue;
        }

    }

    /**
     * 踏切考慮設定種別.
     */
    public enum RailCrossingConsideration implements ValueSource {
        /**
         * 踏切を考慮しない.
         */
        NONE(0),
        /**
         * 踏切の所要時間を考慮する.
         */
        REQUIRED_TIME(1),
        /**
         * 踏切を回避する.
         */
        AVOIDANCE(2);

        public final int mValue;

        /**
         * NONE has value 0 and is the starting value of mRailCrossingConsideration.
         */
        RailCrossingConsideration(int value) {
            mValue = value;
        }

        @Override
        public final int getValue() {
            return mValue;
        }
    }
}
