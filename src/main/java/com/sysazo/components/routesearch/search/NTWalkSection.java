package com.sysazo.components.routesearch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.routesearch.route.NTWalkRouteSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 徒歩で移動するセクションの情報を保持するクラス<br>
 */
public class NTWalkSection extends NTRouteSection {

    private static final String TAG = NTWalkSection.class.getSimpleName();

    /**
     * 雨除外設定
     */
    public enum RainPreference implements ValueSource {
        /**
         * 多めに除外する
         */
        MUCH(0),
        /**
         * 標準
         */
        STANDARD(1);

        public final int value;

        RainPreference(int value) {
            this.value = value;
        }

        @Override
        public final int getValue() {
            return value;
        }
    }

    /**
     * 階段利用設定
     */
    public enum StairsPreference implements ValueSource {
        /**
         * 利用しない
         */
        PROHIBITION(0),
        /**
         * 少なめ
         */
        MUCH(1),
        /**
         * 標準
         */
        STANDARD(2),
        /**
         * 優先
         */
        PRIORITY(3);

        public final int value;

        StairsPreference(int value) {
            this.value = value;
        }

        @Override
        public final int getValue() {
            return value;
        }
    }

    /**
     * エレベータ利用設定
     */
    public enum ElevatorPreference implements ValueSource {
        /**
         * 多め
         */
        MUCH(0),
        /**
         * 標準
         */
        STANDARD(1),
        /**
         * 優先
         */
        PRIORITY(2),
        /**
         * 利用しない
         */
        PROHIBITION(3);

        public final int value;

        ElevatorPreference(int value) {
            this.value = value;
        }

        @Override
        public final int getValue() {
            return value;
        }
    }

    /**
     * エスカレータ利用設定
     */
    public enum EscalatorPreference implements ValueSource {
        /**
         * 多め
         */
        MUCH(0),
        /**
         * 標準
         */
        STANDARD(1),
        /**
         * 優先
         */
        PRIORITY(2),
        /**
         * 利用しない
         */
        PROHIBITION(3);

        public final int value;

        EscalatorPreference(int value) {
            this.value = value;
        }

        @Override
        public final int getValue() {
            return value;
        }
    }

    /**
     * 歩行経路タイプ
     */
    public enum PedestrianType implements ValueSource {
        /** 標準 */
        NORMAL(0),
        /** 手動車いす*/
        MANUAL_WHEELCHAIR(1),
        /** 電動車いす */
        ELECTRIC_WHEELCHAIR(2),
        /** 弱視者 */
        WEAK_SIGHT(3),
        /** 視覚障がい者 */
        BLIND(4),
        /** ベビーカー */
        STROLLER(5),
        /** 高齢者 */
        ELDERLY(6);

        public final int value;

        PedestrianType(int value) {
            this.value = value;
        }

        @Override
        public final int getValue() {
            return value;
        }
    }

    /**
     * 歩行速度単位
     */
    public enum SpeedUnit implements ValueSource {
        /**
         * 歩行速度の単位: キロメートル毎時
         */
        KILOMETER(0),
        /**
         * 歩行速度の単位: メートル毎分
         */
        METER(1);

        public final int value;

        SpeedUnit(int value) {
            this.value = value;
        }

        @Override
        public final int getValue() {
            return value;
        }
    }

    /**
     * A new section starts with STANDARD for rain, stairs, elevator and escalator, and with NORMAL
     * for the pedestrian type.
     */
    private RainPreference mRainAvoidance = RainPreference.STANDARD;

    private StairsPreference mStairsAvoidance = StairsPreference.STANDARD;

    private ElevatorPreference mElevator = ElevatorPreference.STANDARD;

    private EscalatorPreference mEscalator = EscalatorPreference.STANDARD;

    /**
     * The default is 5 in KILOMETER units, i.e. 5 km/h. Speed and unit only make sense as a pair,
     * so both are always set together.
     */
    private int mSpeed = 5;

    private SpeedUnit mSpeedUnit = SpeedUnit.KILOMETER;

    /**
     * This list is never reassigned; setters clear and refill it in place. getPriorityList returns
     * this same list, so a caller editing it edits the section.
     */
    private final List<WalkPriority> mPriorityList = new ArrayList<>();

    private boolean mIndoorEnable;

    private PedestrianType mPedestrianType = PedestrianType.NORMAL;

    /**
     * Null means no round-route condition is set.
     */
    private RoundRouteParam mRoundRouteParam;

    /**
     * Holds at most one ShadeRouteParam per WalkPriority. Disabling a priority does not remove its
     * entry here.
     */
    private final Map<WalkPriority, ShadeRouteParam> mShadeRouteParamMap = new HashMap<>();

    private boolean mIsOutputShadeRate = false;

    /**
     * デフォルトコンストラクタ
     */
    public NTWalkSection() {
        super();
    }

    /**
     * コピーコンストラクタ
     * @param other コピー元
     */
    public NTWalkSection(@NonNull NTWalkSection other) {
        super();
        // The base fields are copied first, then the walk fields. This object starts with an empty
        // priority list, so it ends up with exactly the source's entries.
        setSectionInfo(other);
    }

    /**
     * 雨除外設定を返す
     * @return 雨除外設定
     */
    public @NonNull RainPreference getRainAvoidance() {
        return mRainAvoidance;
    }

    /**
     * 雨除外設定をセットする
     * @param rainAvoidance 雨除外設定
     */
    public void setRainAvoidance(@NonNull RainPreference rainAvoidance) {
        mRainAvoidance = rainAvoidance;
    }

    /**
     * 階段除外設定を返す
     * @return 階段除外設定
     */
    public @NonNull StairsPreference getStairsAvoidance() {
        return mStairsAvoidance;
    }

    /**
     * 階段除外設定をセットする
     * @param stairsAvoidance 階段除外設定
     */
    public void setStairsAvoidance(@NonNull StairsPreference stairsAvoidance) {
        mStairsAvoidance = stairsAvoidance;
    }

    /**
     * エレベータ利用設定を返す
     * @return エレベータ設定
     */
    public @NonNull ElevatorPreference getElevator() {
        return mElevator;
    }

    /**
     * エレベータ利用設定をセットする
     * @param elevatorPreference エレベータ利用設定
     */
    public void setElevator(@NonNull ElevatorPreference elevatorPreference) {
        mElevator = elevatorPreference;
    }

    /**
     * エスカレータ利用設定を返す
     * @return エスカレータ設定
     */
    public @NonNull EscalatorPreference getEscalator() {
        return mEscalator;
    }

    /**
     * エスカレータ利用設定をセットする
     * @param escalatorPreference エスカレータ利用設定
     */
    public void setEscalator(@NonNull EscalatorPreference escalatorPreference) {
        mEscalator = escalatorPreference;
    }


    /**
     * 歩行者タイプを取得する
     * @return PedestrianType
     * @see PedestrianType
     */
    public PedestrianType getPedestrianType(){
        return mPedestrianType;
    }

    /**
     * 歩行者タイプを設定する
     * @param pedestrianType 歩行者タイプ
     */
    public void setPedestrianType(PedestrianType pedestrianType){
        mPedestrianType = pedestrianType;
    }

    /**
     * 経路探索を行うときの優先パターンを設定する<br>
     * @param priority 探索する経路のタイプ<br>
     * <pre><code>
     * 0: おすすめ
     * 1: 最短距離
     * 2: 大通り
     * 3: 裏通り
     * 4: アップダウン少ない
     * 5: 屋内優先
     * </code></pre><br>
     * @deprecated {@link #setPriorityList(List)} を使用して下さい。
     */
    @Override
    @Deprecated
    public void setPriority(int priority) {
        // -1 selects both RECOMMEND and DISTANCE, matching what getPriority reports for more than
        // one entry. Any other unknown number becomes DISTANCE through fromValue.
        mPriorityList.clear();
        if (priority == -1) {
            mPriorityList.add(WalkPriority.RECOMMEND);
            mPriorityList.add(WalkPriority.DISTANCE);
        } else {
            mPriorityList.add(WalkPriority.fromValue(priority));
        }
    }

    /**
     * 経路探索を行うときの優先パターンを返す
     * @return 探索する経路のタイプ<br>
     * <pre><code>
     * 0: おすすめ
     * 1: 最短距離
     * 2: 大通り
     * 3: 裏通り
     * 4: アップダウン少ない
     * 5: 屋内優先
     * -1: おすすめ、最短距離の両方
     * </code></pre><br>
     * @deprecated {@link #getPriorityList()} を使用して下さい。
     */
    @Override
    @Deprecated
    public int getPriority() {
        // An empty list reads as DISTANCE. Any list with two or more entries reads as -1, so
        // setPriority(getPriority()) turns it into RECOMMEND plus DISTANCE.
        int size = mPriorityList.size();
        if (size == 1) {
            return mPriorityList.get(0).getValue();
        } else if (size > 1) {
            return -1;
        }
        return WalkPriority.DISTANCE.getValue();
    }

    /**
     * 経路探索を行うときの優先パターンを設定する<br>
     * <br>
     * @param priorityList 探索する経路のタイプリスト
     */
    public void setPriorityList(@NonNull List<WalkPriority> priorityList) {
        // Entries are copied, so later changes to the argument do not reach this section.
        // Duplicates in the argument are kept.
        mPriorityList.clear();
        mPriorityList.addAll(priorityList);
    }

    /**
     * 経路探索を行うときの優先パターンリストを返す<br>
     * @return 探索する経路のタイプリスト
     */
    public List<WalkPriority> getPriorityList() {
        return mPriorityList;
    }

    /**
     * 指定された優先パターンの探索が有効かを確認する
     * @param priority 優先パターン
     * @return true:有効 / false:無効
     * @see #isEnabledPriority(WalkPriority)
     */
    public boolean isEnabledPriority(@NonNull Enum priority) {
        // Throws ClassCastException when priority is not a WalkPriority.
        return isEnabledPriority(((WalkPriority)priority));
    }

    /**
     * 指定された優先パターンの探索が有効かを確認する
     * @param priority 優先パターン<br>
     * <pre><code>
     * {@link WalkPriority#RECOMMEND}: おすすめ
     * {@link WalkPriority#DISTANCE}: 最短距離
     * {@link WalkPriority#AVENUE}: 大通り
     * {@link WalkPriority#ALLEY}: 裏通り
     * {@link WalkPriority#SLOPE}: アップダウン少ない
     * {@link WalkPriority#FLAT}: 屋内優先
     * </code></pre><br>
     * @return true:有効 / false:無効
     */
    public boolean isEnabledPriority(@NonNull WalkPriority priority) {
        return mPriorityList.contains(priority);
    }

    /**
     * 経路探索を行うときの優先パターンを設定する<br>
     * @param priority 優先パターン
     * @param enable  true:有効にする / false:無効にする
     * @see #setEnabledPriority(WalkPriority, boolean)
     */
    public void setEnabledPriority(@NonNull Enum priority, boolean enable) {
        // Throws ClassCastException when priority is not a WalkPriority.
        setEnabledPriority(((WalkPriority)priority), enable);
    }

    /**
     * 経路探索を行うときの優先パターンを設定する<br>
     * @param priority 優先パターン<br>
     * <pre><code>
     * {@link WalkPriority#RECOMMEND}: おすすめ
     * {@link WalkPriority#DISTANCE}: 最短距離
     * {@link WalkPriority#AVENUE}: 大通り
     * {@link WalkPriority#ALLEY}: 裏通り
     * {@link WalkPriority#SLOPE}: アップダウン少ない
     * {@link WalkPriority#FLAT}: 屋内優先
     * </code></pre><br>
     * @param enable  true:有効にする / false:無効にする
     */
    public void setEnabledPriority(@NonNull WalkPriority priority, boolean enable) {
        if (enable) {
            // The contains check makes enabling repeatable without adding a second entry.
            if (!mPriorityList.contains(priority))   mPriorityList.add(priority);
        } else {
            // List.remove(Object) drops only the first occurrence, so a priority listed twice
            // stays once.
            mPriorityList.remove(priority);
        }
    }

    /**
     * 歩行速度を設定する
     *
     * @param speed 歩行速度
     */
    public void setSpeed(int speed) {
        // The unit is reset to KILOMETER, so an earlier METER setting does not change how this
        // number is read.
        setSpeed(speed, SpeedUnit.KILOMETER);
    }

    /**
     * 歩行速度を設定する<br>
     * @param speed 歩行速度
     * @param unit  speedの単位<br>
     * <pre><code>
     * {@link SpeedUnit#KILOMETER}: キロメートル毎時
     * {@link SpeedUnit#METER}: メートル毎分
     * </code></pre><br>
     */
    public void setSpeed(int speed, @NonNull SpeedUnit unit) {
        // There is no range check; the number is stored as given. For example, 80 with METER means
        // 80 m/min.
        mSpeed = speed;
        mSpeedUnit = unit;
    }

    /**
     * 歩行速度を返す
     * @return 歩行速度
     */
    public int getSpeed() {
        return mSpeed;
    }

    /**
     * 入力された歩行速度の単位を返す<br>
     * @return <pre><code>
     * {@link SpeedUnit#KILOMETER}: キロメートル毎時
     * {@link SpeedUnit#METER}: メートル毎分
     * </code></pre><br>
     */
    @NonNull
    public SpeedUnit getSpeedUnit() {
        return mSpeedUnit;
    }

    /**
     * 屋内データを使用するか返す<br>
     * 初期値はfalse<br>
     * @return true:使用する / false:使用しない
     */
    public boolean isIndoorEnable() {
        return mIndoorEnable;
    }

    /**
     * 屋内データを使用するかを設定する<br>
     * @param indoorEnable true:使用する / false:使用しない
     */
    public void setIndoorEnable(boolean indoorEnable) {
        mIndoorEnable = indoorEnable;
    }

    /**
     * TransportTypeを返す
     * @return TransportType#WALK
     */
    @Override
    @NonNull
    public TransportType getTransportType() {
        return TransportType.WALK;
    }

    /**
     * Copies every walk-specific field from walkSection. The priority list is replaced, like every
     * other copied field.
     */
    private void setWalkInfo(NTWalkSection walkSection) {
        mRainAvoidance = walkSection.mRainAvoidance;
        mStairsAvoidance = walkSection.mStairsAvoidance;
        mElevator = walkSection.mElevator;
        mEscalator = walkSection.mEscalator;
        mSpeed = walkSection.mSpeed;
        mSpeedUnit = walkSection.mSpeedUnit;

        if (mPriorityList != null) {
            List<WalkPriority> priorities = new ArrayList<>(walkSection.mPriorityList);
            mPriorityList.clear();
            mPriorityList.addAll(priorities);
        }

        mIndoorEnable = walkSection.mIndoorEnable;
        mPedestrianType = walkSection.mPedestrianType;
        // The round-route condition gets its own instance. ShadeRouteParam values are shared
        // between both maps, but their fields are final, so neither side can change them.
        mRoundRouteParam = (walkSection.mRoundRouteParam != null) ? new RoundRouteParam(
                walkSection.mRoundRouteParam) : null;
        // Clearing first makes the shade settings a replacement, not a merge.
        mShadeRouteParamMap.clear();
        mShadeRouteParamMap.putAll(walkSection.mShadeRouteParamMap);
        mIsOutputShadeRate = walkSection.mIsOutputShadeRate;
    }

    @Override
    public void setSectionInfo(@NonNull NTRouteSection section) {
        super.setSectionInfo(section);
        // The cast runs after the base part has been copied. A section of another type has
        // therefore already changed the base fields when ClassCastException is thrown.
        NTWalkSection walkSection = (NTWalkSection) section;
        setWalkInfo(walkSection);
    }

    @Override
    public void setSectionInfoForResult(@NonNull NTRouteSection section) {
        super.setSectionInfoForResult(section);
        // The cast runs after the base part has been copied. A section of another type has
        // therefore already changed the base fields when ClassCastException is thrown.
        NTWalkSection walkSection = (NTWalkSection) section;
        setWalkInfo(walkSection);
    }

    /**
     * 循環ルート条件を設定する
     * @param roundRouteParam 循環ルート条件
     */
    public void setRoundRouteParam(@Nullable RoundRouteParam roundRouteParam) {
        mRoundRouteParam = roundRouteParam;
    }

    /**
     * 循環ルート条件を返す<br>
     * @return 循環ルート条件
     */
    @Nullable
    public RoundRouteParam getRoundRouteParam() {
        return mRoundRouteParam;
    }

    /**
     * 日陰に関する情報を設定する
     * @param priority 保行条件
     * @param shadeRouteParam 日陰に関する情報
     */
    public void setShadeRouteParam(@NonNull WalkPriority priority , @NonNull ShadeRouteParam shadeRouteParam) {
        // Replaces any earlier parameter for the same priority.
        mShadeRouteParamMap.put(priority, shadeRouteParam);
    }

    /**
     * 日陰に関する情報を返す
     * @param priority 保行条件
     * @return 日陰に関する情報
     */
    @Nullable
    public ShadeRouteParam getShadeRouteParam(@NonNull WalkPriority priority) {
        return mShadeRouteParamMap.get(priority);
    }

    /**
     * 日陰に関する全ての設定を削除する
     */
    public void clearShadeRouteParam() {
        mShadeRouteParamMap.clear();
    }

    /**
     * 日陰に関する情報を削除する
     * @param priority 保行条件
     * @return true: 成功  / false: 失敗
     */
    public boolean removeShadeRouteParam(@NonNull WalkPriority priority) {
        // Returns false when no parameter was set for that priority.
        return mShadeRouteParamMap.remove(priority) != null;
    }

    /**
     * 日陰率出力ON/OFF設定
     * @return 是否输出日陰率
     */
    public boolean isOutputShadeRate() {
        return mIsOutputShadeRate;
    }

    /**
     * 日陰率出力ON/OFF設定をセットする<br>
     * @param outputShadeRate 是否输出日陰率
     * @see #setShadeRouteParam(WalkPriority, ShadeRouteParam)
     */
    public void setOutputShadeRate(boolean outputShadeRate) {
        mIsOutputShadeRate = outputShadeRate;
    }

    public void setRerouteSearchIdentifier(@NonNull NTWalkRouteSummary.WalkSearchIdentifier identifier) {
        // Narrows the search to the single priority of the earlier result. An unknown number maps
        // to DISTANCE.
        WalkPriority priority = WalkPriority.fromValue(identifier.getPriority());
        mPriorityList.clear();
        mPriorityList.add(priority);

        NTWalkRouteSummary.ShadeRoute shadeRoute = identifier.getShadeRoute();
        // Without shade info, the entry for this priority is dropped so an older shade setting is
        // not reused. Entries for other priorities stay.
        if (shadeRoute != null) {
            setShadeRouteParam(priority, new ShadeRouteParam(shadeRoute.getShadePriority(), shadeRoute.isShadeConsiderIndoor()));
        } else {
            removeShadeRouteParam(priority);
        }
    }
}
