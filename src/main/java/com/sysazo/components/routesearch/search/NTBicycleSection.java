/*
 * Holds the bicycle-specific search settings of a route section on top of NTRouteSection: speed, a
 * list of preferred road types, cycling-space types to ignore, a shape-point restore target,
 * car-traffic avoidance, round-route parameters and a bicycle type. Copies between sections go
 * through setSectionInfo or setSectionInfoForResult. Each first lets the superclass copy its part
 * and then calls setBicycleInfo for the fields declared here. The road-type list is the single
 * store behind both the list accessors and the int-based getPriority and setPriority, so a change
 * made through one is seen by the other.
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.route.NTBicycleRouteSummary;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * The class of bicycle section information.
 */
public class NTBicycleSection extends NTRouteSection {
    private static final String TAG = NTBicycleSection.class.getSimpleName();
    /**
     * Starts at 13. The accessors give the unit as km/h and do not check the range.
     */
    private int mSpeed = 13;
    /**
     * Final, and only ever cleared and refilled, so a list obtained from getPriorityList keeps
     * tracking this section.
     */
    private final List<RoadType> mPriorityList = new ArrayList<>();
    /**
     * Copied on the way in and on the way out, so callers never hold a reference to this set.
     */
    private EnumSet<PathFeature> mUnrecognizedCyclingSpaces = EnumSet.noneOf(PathFeature.class);
    private String mShapePointsId;
    private RouteReturnType mShapePointsRestoreRouteDir = RouteReturnType.NONE;
    /**
     * Filled only by setCarTrafficAvoidance, together with mCarTrafficAvoidanceLevel, and both are
     * reset together by clearCarTrafficAvoidance.
     */
    private final List<RoadType> mCarTrafficAvoidancePriorities = new ArrayList<>();
    /**
     * Zero means car-traffic avoidance is off, and setCarTrafficAvoidance declares a level of 1 or
     * more.
     */
    private int mCarTrafficAvoidanceLevel = 0;
    private RoundRouteParam mRoundRouteParam;
    /**
     * Defaults to NORMAL, and setBicycleType keeps the current value when given null.
     */
    private MopedType mBicycleType = MopedType.NORMAL;
 
	public NTBicycleSection() {
	}
	
	/**
	 * コピーコンストラクタ
	 * @param section コピーするセクション
	 */
	public NTBicycleSection(@NonNull final NTBicycleSection section) {
	    // setBicycleInfo replaces the lists, so they end up equal to the source's.
	    setSectionInfo(section);
	}

    /**
     * Copies the bicycle-only fields. Lists are replaced, not appended to, and the round-route
     * parameter gets its own copy so the two sections don't share it.
     */
    private void setBicycleInfo(@NonNull final NTBicycleSection section) {
        mSpeed = section.mSpeed;
        if (mPriorityList != null) {
            mPriorityList.clear();
            mPriorityList.addAll(section.mPriorityList);
        }
        // A separate EnumSet copy, so later edits to either section's set do not reach the other.
        mUnrecognizedCyclingSpaces = EnumSet.copyOf(section.mUnrecognizedCyclingSpaces);
        mShapePointsId = section.mShapePointsId;
        mShapePointsRestoreRouteDir = section.mShapePointsRestoreRouteDir;
        mCarTrafficAvoidancePriorities.clear();
        mCarTrafficAvoidancePriorities.addAll(section.mCarTrafficAvoidancePriorities);
        mCarTrafficAvoidanceLevel = section.mCarTrafficAvoidanceLevel;
        mRoundRouteParam = section.mRoundRouteParam != null ? new RoundRouteParam(section.mRoundRouteParam) : null;
        mBicycleType = section.mBicycleType;
    }
 
	/**
	 * 自転車速度(km/h)を取得します。<br>
	 *
	 * @return 自転車速度(km/h)
	 */
	public int getSpeed() {
		return mSpeed;
	}
 
	/**
	 * 自転車速度(km/h)を設定します。<br>
	 *
	 * @param speed 自転車速度(km/h)
	 */
	public void setSpeed(final int speed) {
		mSpeed = speed;
	}
 
    /**
     * 優先道路種別のリストを取得します。
     *
     * @return 優先道路種別のリスト
     */
    public List<RoadType> getPriorityList() {
        // Returns the live list, not a copy, so adding to or removing from it changes this
        // section's preferences directly.
        return mPriorityList;
    }
 
    /**
     * 優先道路種別のリストを設定します。
     *
     * @param priorityList 優先道路種別のリスト
     */
    public void setPriorityList(@NonNull final List<RoadType> priorityList) {
        // Clears before adding, so the call replaces the preferences. For example, [AVENUE, SLOPE]
        // leaves exactly those two in that order, and any duplicates in the argument are kept as
        // given.
        mPriorityList.clear();
        mPriorityList.addAll(priorityList);
    }
 
    /**
     * 再探索識別子より復元する場合に指定します。
     *
     * @param identifier 識別子
     */
    public void setRerouteSearchIdentifier(@NonNull final NTBicycleRouteSummary.BicycleSearchIdentifier identifier) {
        // Replaces any preferences with the single road type that RoadType.fromValue maps from the
        // identifier's priority value.
        mPriorityList.clear();
        mPriorityList.add(RoadType.fromValue(identifier.getPriority()));
    }

    /**
     * 指定された道路種別への優先設定が有効かを取得します。<br>
     * 引数は {@link RoadType} として扱います。
     *
     * @param priority 道路種別
     * @return true:優先設定済み false:未設定
     */
    public boolean isEnabledPriority(@NonNull final Enum priority) {
        // Casts to RoadType and delegates to the typed overload, so any other enum type fails the
        // cast with ClassCastException.
        return isEnabledPriority((RoadType) priority);
    }

    /**
     * 指定された道路種別への優先を有効にします。<br>
     * 引数は {@link RoadType} として扱います。
     *
     * @param priority 道路種別
     * @param enabled true:優先設定を有効にする false:無効にする
     */
    public void setEnabledPriority(@NonNull final Enum priority, final boolean enabled) {
        // Uses the same cast and delegation as the Enum overload of isEnabledPriority, with the
        // same ClassCastException for other enum types.
        setEnabledPriority((RoadType) priority, enabled);
    }
 
    /**
     * 指定された道路種別への優先設定が有効かを取得します。<br>
     * この種別への優先設定が有効かどうかを取得します。
     *
     * @param priority 道路種別
     * @return true:優先設定済み false:未設定
     */
    public boolean isEnabledPriority(@NonNull final RoadType priority) {
        // A membership test using equals, so the type's position in the list does not matter.
        return mPriorityList.contains(priority);
    }
 
    /**
     * 指定された道路種別への優先を有効にします。
     *
     * @param priority 道路種別
     * @param enabled true:優先設定を有効にする false:無効にする
     */
    public void setEnabledPriority(@NonNull final RoadType priority, final boolean enabled) {
        // Enabling appends the type only when it is absent, so types added this way appear at most
        // once. Disabling removes the first occurrence and does nothing when the type is absent.
        if (enabled) {
            if (!mPriorityList.contains(priority)) {
                mPriorityList.add(priority);
            }
        } else {
            mPriorityList.remove(priority);
        }
    }
 
    /**
     * 優先設定を取得します。<br>
     *
     * @return 優先設定
     */
    @Override
    @Deprecated
    public int getPriority() {
        // Collapses the list to one int. Exactly one entry gives that type's value, several
        // entries give -1, and an empty list gives 6. For example, [FLAT] returns FLAT.value,
        // while [FLAT, SLOPE] returns -1.
        final int size = mPriorityList.size();
        if (size == 1) {
            return mPriorityList.get(0).value;
        } else if (size > 1) {
            return -1;
        } else {
            return 6;
        }
    }
 
    /**
     * 優先設定を指定します。<br>
     *
     * @param priority 優先設定
     */
    @Override
    @Deprecated
    public void setPriority(final int priority) {
        // Always clears first. Then -1 refills the list with the seven types below in this fixed
        // order, and any other value becomes a single entry through RoadType.fromValue. After
        // setPriority(-1), getPriority therefore returns -1 again.
        mPriorityList.clear();
        if (priority == -1) {
            mPriorityList.add(RoadType.FLAT);
            mPriorityList.add(RoadType.DISTANCE);
            mPriorityList.add(RoadType.AVENUE);
            mPriorityList.add(RoadType.ALLEY);
            mPriorityList.add(RoadType.SLOPE);
            mPriorityList.add(RoadType.CYCLING);
            mPriorityList.add(RoadType.DEFAULT);
        } else {
            mPriorityList.add(RoadType.fromValue(priority));
        }
    }
 
    /**
     * 認識しない自転車走行可能区間タイプを取得します。
     *
     * @return 自転車走行可能区間タイプ
     */
    @NonNull
    public EnumSet<PathFeature> getUnrecognizedCyclingSpaceTypes() {
        // Hands out a copy, so a caller's edits leave this section unchanged.
        return EnumSet.copyOf(mUnrecognizedCyclingSpaces);
    }

    /**
     * 認識しない自転車走行可能区間タイプを設定します。
     *
     * @param types 自転車走行可能区間タイプ
     */
    public void setUnrecognizedCyclingSpaceTypes(@NonNull final EnumSet<PathFeature> types) {
        // Stores a copy for the same reason, and EnumSet.copyOf of an EnumSet also accepts an
        // empty set.
        mUnrecognizedCyclingSpaces = EnumSet.copyOf(types);
    }

    /**
     * 途中地点の座標情報を指定してルートを復帰させる場合の途中地点IDを取得します。
     * 設定がない場合は {@code null} を返します。
     *
     * @return 途中地点の座標情報を指定してルートを復帰させる場合の途中地点ID
     */
    @Nullable
    public String getShapePointsId() {
        return mShapePointsId;
    }

    /**
     * ルート復帰時のルート進行方向を取得します。
     *
     * @return ルート復帰時のルート進行方向
     */
    @NonNull
    public RouteReturnType getShapePointsRestoreRouteDir() {
        return mShapePointsRestoreRouteDir;
    }

    /**
     * 途中地点の座標情報を指定してルートを復帰させる場合のIDとルート復帰時のルート進行方向を設定します。
     * IDが空の場合は何もしません。
     *
     * @param mId ルートの座標を保持したものと同じ途中地点のID
     * @param returnType ルート復帰時のルート進行方向
     */
    public void setRestoreRouteShapePoints(@NonNull final String mId, @NonNull final RouteReturnType returnType) {
        // A null or empty id returns early and keeps whatever id and direction were set before.
        // clearRestoreRouteShapePoints is the way to unset them.
        if (TextUtils.isEmpty(mId)) {
            return;
        }

        mShapePointsId = mId;
        mShapePointsRestoreRouteDir = returnType;
    }

    /**
     * 自動車用の渋滞回避の設定を取得します。
     *
     * @return 自動車用渋滞回避が使用可能な場合は &gt;= 1 となり無効の場合は 0 となります。
     */
    public int getCarTrafficAvoidanceLevel() {
        return mCarTrafficAvoidanceLevel;
    }

    /**
     * 自動車用の渋滞回避設定を行います。
     *
     * @param priorities 優先順位順に自動車用道路種別を渡します。
     * @param level 渋滞回避の度合いを1以上で指定します。
     */
    public void setCarTrafficAvoidance(@NonNull final List<RoadType> priorities, @IntRange(from = 1L) final int level) {
        // Clearing first makes this a replace, not an append, of both the priority list and the
        // level.
        clearCarTrafficAvoidance();
        mCarTrafficAvoidancePriorities.addAll(priorities);
        mCarTrafficAvoidanceLevel = level;
    }

    /**
     * 自動車用の渋滞回避設定を解除します。
     */
    public void clearCarTrafficAvoidance() {
        mCarTrafficAvoidancePriorities.clear();
        mCarTrafficAvoidanceLevel = 0;
    }

    /**
     * 自動車用の渋滞回避の優先順位設定を取得します。
     *
     * @return 優先順位リスト
     */
    @NonNull
    public List<RoadType> getCarTrafficAvoidancePriorities() {
        // A read-only view of the live list. Callers cannot modify it, but they see later changes
        // made by setCarTrafficAvoidance or clearCarTrafficAvoidance.
        return Collections.unmodifiableList(mCarTrafficAvoidancePriorities);
    }

    /**
     * 設定された途中地点復帰設定を解除します。
     */
    public void clearRestoreRouteShapePoints() {
        // Returns both fields to their initial state, so getShapePointsId again returns null and
        // the direction is NONE.
        mShapePointsId = null;
        mShapePointsRestoreRouteDir = RouteReturnType.NONE;
    }

    /**
     * 周遊ルート探索の設定情報を取得します。
     *
     * @return 周遊ルート探索の設定情報
     */
    @Nullable
    public RoundRouteParam getRoundRouteParam() {
        return mRoundRouteParam;
    }

    /**
     * 周遊ルート探索の設定情報を設定します。<br>
     *
     * @param roundRouteParam 周遊ルート探索の設定情報
     */
    public void setRoundRouteParam(@Nullable final RoundRouteParam roundRouteParam) {
        // Stores the given reference as is, whereas setBicycleInfo builds a separate
        // RoundRouteParam when copying between sections.
        mRoundRouteParam = roundRouteParam;
    }

    @NonNull
    @Override
    public TransportType getTransportType() {
        return TransportType.BICYCLE;
    }

    /**
     * 自転車種別を指定します。
     *
     * @param type 自転車種別
     * @see MopedType
     */
    public void setBicycleType(@NonNull final MopedType type) {
        if (type != null) {
            mBicycleType = type;
        }
    }

    /**
     * 自転車種別を取得します。
     *
     * @return 自転車種別
     * @see MopedType
     */
    public MopedType getBicycleType() {
        return mBicycleType;
    }

    @Override
    public void setSectionInfo(@NonNull final NTRouteSection section) {
        super.setSectionInfo(section);
        // The cast requires the source to be an NTBicycleSection. Any other section type throws
        // ClassCastException after the superclass has already copied its part.
        setBicycleInfo((NTBicycleSection) section);
    }
 
    @Override
    public void setSectionInfoForResult(@NonNull final NTRouteSection section) {
        super.setSectionInfoForResult(section);
        // Copies the same bicycle fields as setSectionInfo, after the superclass's result-specific
        // copy.
        setBicycleInfo((NTBicycleSection) section);
    }

}
