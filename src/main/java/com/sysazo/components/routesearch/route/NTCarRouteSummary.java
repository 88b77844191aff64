/*
 * Holds the car-specific part of a route search result on top of the shared summary: toll
 * breakdowns by road and toll type, fuel use, total toll, byway section pairs, and the search
 * parameters (depth, jam avoidance, byway flag, congestion-avoidance rate, base-route
 * differences). Setters fill these fields, and getIdentifier copies the parameter fields together
 * with the inherited priority and index into a CarSearchIdentifier, whose equals and hashCode
 * compare all seven values. The list getters return null rather than an empty list when nothing is
 * stored.
 */
package com.sysazo.components.routesearch.route;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotation.types.GeoJsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 車のルート探索結果のサマリー
 */
public class NTCarRouteSummary extends NTRouteSummary {
    private static final String TAG = NTCarRouteSummary.class.getSimpleName();

    /**
     * ETC割引リスト
     */
    @GeoJsonProperty("TollsDetail")
    private final List<ChargeDetail> mChargeDetailList = new ArrayList<>();

    /**
     * ガソリン消費量
     */
    @GeoJsonProperty("Fuel")
    private double mGasoline = -1;
    /**
     * 料金
     */
    @GeoJsonProperty("Tolls")
    private int mCharge = -1;

    /**
     * Depth, jam avoidance and the byway flag are plain ints that are only passed through into the
     * identifier; no range check is made on them here.
     */
    @GeoJsonProperty("Depth")
    private int mDepth;
    @GeoJsonProperty("JamAvoidance")
    private int mJamAvoidance;
    @GeoJsonProperty("EnableByway")
    private int mEnableByway;

    /**
     * This class has no setter for the list; getBywayDiffPathSectionList reports both null and
     * empty as null.
     */
    @GeoJsonProperty("Byways")
    private List<BywayDiffPathSection> mBywayDiffPathSectionList;

    @GeoJsonProperty("TrafficCongestionAvoidanceRate")
    private double mCongestionAvoidance;

    /**
     * Handed by reference into each identifier built from this summary, so identifier equality
     * depends on this list's contents.
     */
    @GeoJsonProperty("BaseRouteDiff")
    private List<BaseRouteDiff> mBaseRouteDiffList;

    @NonNull
    @Override
    public CarSearchIdentifier getIdentifier() {
        // Builds a new identifier from the current field values on every call; later setter calls
        // affect only identifiers made afterwards, except that the diff list is shared by
        // reference, so changing its contents changes an existing identifier's equals and
        // hashCode.
        return new CarSearchIdentifier(mPriority, mIndex, mDepth, mJamAvoidance, mEnableByway, mBaseRouteDiffList, mCongestionAvoidance);
    }

    public NTCarRouteSummary(CreateFrom build) {
        super(build);
        // Assigned after super(build), so this value replaces whatever the superclass constructor
        // left in mTransport.
        mTransport = 1;
    }

    public void addChargeDetail(String roadName, int charge) {
        // Uses the private two-argument constructor, so the new entry has a road name and total
        // but a null ETC breakdown until addEtcDetail is called on it.
        mChargeDetailList.add(new ChargeDetail(roadName, charge));
    }

    public void clearChargeDetailList() {
        mChargeDetailList.clear();
    }

    public void setCharge(int charge) {
        mCharge = charge;
    }

    public void setGasoline(double gasoline) {
        mGasoline = gasoline;
    }

    public void setDepth(int depth) {
        mDepth = depth;
    }

    public void setJamAvoidance(int jamAvoidance) {
        mJamAvoidance = jamAvoidance;
    }

    public void setEnableByway(int enableByway) {
        mEnableByway = enableByway;
    }

    public void setCongestionAvoidance(double congestionAvoidance) {
        mCongestionAvoidance = congestionAvoidance;
    }

    public void setBaseRouteDiffList(@Nullable List<BaseRouteDiff> baseRouteDiffList) {
        mBaseRouteDiffList = baseRouteDiffList;
    }

    /**
     * 適用されたETC割引の詳細情報を取得します。
     */
    @Nullable
    public List<ChargeDetail> getChargeDetailList() {
        // Empty is reported as null, so callers test for null rather than size; a non-empty result
        // is the live backing list, and adding to it changes this summary.
        if (mChargeDetailList == null || mChargeDetailList.size() == 0) {
            return null;
        }
        return mChargeDetailList;
    }

    /**
     * 本線と抜け道をあわせたリストを取得します。<br>
     * 抜け道区間は同一本線区間と対応付けられて取得されます。<br>
     * 該当する区間がない場合はnullを返します。
     */
    @Nullable
    public List<BywayDiffPathSection> getBywayDiffPathSectionList() {
        if (mBywayDiffPathSectionList == null || mBywayDiffPathSectionList.isEmpty()) {
            return null;
        }
        // Wrapped read-only, unlike getChargeDetailList, so callers cannot alter the stored
        // sections through the result.
        return Collections.unmodifiableList(mBywayDiffPathSectionList);
    }

    /**
     * 料金を取得します。
     */
    public int getCharge() {
        // Returns -1 when setCharge has never been called, since that is the field's starting
        // value.
        return mCharge;
    }

    /**
     * ガソリン消費量を取得します。<br>
     * 設定されていない場合は-1が返ってきます。
     */
    public double getGasoline() {
        return mGasoline;
    }

    /**
     * ETCの割引情報を持つクラスです。
     */
    public class ChargeDetail {

        /**
         * 高速道路の名前です。
         */
        @GeoJsonProperty("Road")
        private String mName = "";

        /**
         * 各道路の総料金額です。
         */
        @GeoJsonProperty("Sum")
        private int mCharge = 0;

        /**
         * ETCの内訳情報です。
         */
        @GeoJsonProperty("EtcDetail")
        private List<EtcDetail> mEtcDetails = null;

        public ChargeDetail() {
        }

        /**
         * Keeps the given breakdown list by reference, so later changes to that list show through
         * getEtcDetails.
         */
        public ChargeDetail(String roadName, String alias, int charge, List<EtcDetail> etcDetails) {
            this.mName = roadName;
            this.mCharge = charge;
            this.mEtcDetails = etcDetails;
        }

        /**
         * Private, so code outside NTCarRouteSummary adds entries through addChargeDetail; as an
         * inner class each entry is bound to the summary instance that created it.
         */
        private ChargeDetail(String roadName, int charge) {
            this.mName = roadName;
            this.mCharge = charge;
        }

        /**
         * 使用している道路のETCの内訳情報追加します。
         */
        public void addEtcDetail(String etcName, int charge) {
            // The breakdown list is created lazily, which is why getEtcDetails returns null for a
            // detail that never had an entry added.
            if (mEtcDetails == null) {
                mEtcDetails = new ArrayList<>();
            }
            mEtcDetails.add(new EtcDetail(etcName, charge));
        }

        /**
         * 各道路の総料金額を取得します。
         */
        public int getCharge() {
            return mCharge;
        }

        /**
         * ETCの内訳情報を取得します。
         */
        public List<EtcDetail> getEtcDetails() {
            return mEtcDetails;
        }

        /**
         * 高速道路の名前を取得します。
         */
        public String getName() {
            return mName;
        }

        /**
         * ETCの内訳情報を設定します。
         */
        public void setEtcDetails(List<EtcDetail> tollDetailList) {
            this.mEtcDetails = tollDetailList;
        }
    }

    /**
     * 道路のETC内訳情報
     */
    public static class EtcDetail {

        /**
         * ETCの種類名です。
         */
        @GeoJsonProperty("TollType")
        private String mTollType = "";

        /**
         * 総料金額です。
         */
        @GeoJsonProperty("Sum")
        private int mCharge = 0;

        public EtcDetail() {
        }

        public EtcDetail(String etcName, int charge) {
            mTollType = etcName;
            mCharge = charge;
        }

        /**
         * 総料金額を取得します。
         */
        public int getCharge() {
            return mCharge;
        }

        /**
         * ETCの種類を取得します。
         */
        public String getTollType() {
            return mTollType;
        }
    }

    /**
     * Key for a car search result: two keys are equal only when priority, index, depth, jam
     * avoidance, byway flag, congestion rate and base-route diff list all match, and hashCode
     * folds the same seven values.
     */
    public static final class CarSearchIdentifier extends RouteSearchIdentifier {
        @GeoJsonProperty("Depth")
        private final int mDepth;
        @GeoJsonProperty("JamAvoidance")
        private final int mJamAvoidance;
        @GeoJsonProperty("EnableByway")
        private final int mEnableByway;

        @GeoJsonProperty("BaseRouteDiff")
        private final List<BaseRouteDiff> mBaseRouteDiffList;

        @GeoJsonProperty("TrafficCongestionAvoidanceRate")
        private final double mCongestionAvoidance;

        public CarSearchIdentifier(int priority, int index, int depth, int jamAvoidance, int enableByway, @Nullable List<BaseRouteDiff> baseRouteDiffList, double congestionAvoidance) {
            super(priority, index);
            mDepth = depth;
            mJamAvoidance = jamAvoidance;
            mEnableByway = enableByway;
            mBaseRouteDiffList = baseRouteDiffList;
            mCongestionAvoidance = congestionAvoidance;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof CarSearchIdentifier)) {
                return false;
            }
            final CarSearchIdentifier identifier = (CarSearchIdentifier) object;
            if (mPriority != identifier.mPriority) {
                return false;
            }
            if (mIndex != identifier.mIndex) {
                return false;
            }
            if (mDepth != identifier.mDepth) {
                return false;
            }
            if (mJamAvoidance != identifier.mJamAvoidance) {
                return false;
            }
            if (mEnableByway != identifier.mEnableByway) {
                return false;
            }
            // The doubles are compared with != directly, so rates must match exactly; 0.5 and
            // 0.50000001 count as different searches.
            if (mCongestionAvoidance != identifier.mCongestionAvoidance) {
                return false;
            }
            // Null-aware list check: two nulls match, a null and a non-null list do not, and two
            // lists are compared element by element through List.equals, which relies on
            // BaseRouteDiff.equals.
            if (mBaseRouteDiffList != null ? !mBaseRouteDiffList.equals(identifier.mBaseRouteDiffList) : (mBaseRouteDiffList != null || identifier.mBaseRouteDiffList != null) ) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            // Each field is folded as result = 31 * result + value; e.g. priority 1 and index 2
            // give 31*(31*17+1)+2 = 16370 before depth is added. A null list contributes 0, and
            // the rate goes through Double.hashCode, which works on its bit pattern.
            int result = 17;
            result = prime * result + mPriority;
            result = prime * result + mIndex;
            result = prime * result + mDepth;
            result = prime * result + mJamAvoidance;
            result = prime * result + mEnableByway;
            result = prime * result + (mBaseRouteDiffList == null ? 0 : mBaseRouteDiffList.hashCode());
            result = prime * result + Double.valueOf(mCongestionAvoidance).hashCode();
            return result;
        }

        public int getDepth() {
            return mDepth;
        }

        public int getJamAvoidance() {
            return mJamAvoidance;
        }

        public int getEnableByway() {
            return mEnableByway;
        }

        /**
         * 輻輳回避率を取得します。
         */
        public double getCongestionAvoidance() {
            return mCongestionAvoidance;
        }

        /**
         * ベースとなったルートとの差分情報を取得します。
         */
        @Nullable
        public List<BaseRouteDiff> getBaseRouteDiffList() {
            // Null and empty both come back as null; otherwise a read-only view of the list this
            // identifier holds.
            if (mBaseRouteDiffList == null || mBaseRouteDiffList.isEmpty()) {
                return null;
            }
            return Collections.unmodifiableList(mBaseRouteDiffList);
        }

    }

    /**
     * One stretch of a route, given by begin and end link indexes within a sub-route plus its
     * transit time in seconds; it has no setters, so its values arrive only through the annotated
     * fields.
     */
    public static class PathSection {
        /**
         * 始点側のリンクインデックス<br>
         */
        @GeoJsonProperty("BeginLink")
        private int mBeginLinkIndex;
        /**
         * 終点側のリンクインデックス<br>
         */
        @GeoJsonProperty("EndLink")
        private int mEndLinkIndex;
        /**
         * SubRouteのインデックス<br>
         */
        @GeoJsonProperty("SubRouteIndex")
        private int mSubRouteIndex;
        /**
         * 移動時間（秒）<br>
         */
        @GeoJsonProperty("TransitTime")
        private int mTransitTime;

        /**
         * 始点側のリンクインデックスを取得します。
         */
        public int getBeginLinkIndex() {
            return mBeginLinkIndex;
        }

        /**
         * 終点側のリンクインデックスを取得します。
         */
        public int getEndLinkIndex() {
            return mEndLinkIndex;
        }

        /**
         * SubRouteのインデックスを取得します。
         */
        public int getSubRouteIndex() {
            return mSubRouteIndex;
        }

        /**
         * 移動時間（秒）を取得します。
         */
        public int getTransitTime() {
            return mTransitTime;
        }
    }

    /**
     * 本線と抜け道の1つのセクションです。
     */
    public static class BywayDiffPathSection {

        /**
         * 本線のセクション情報です。
         */
        @GeoJsonProperty("Base")
        private PathSection mBaseSection;

        /**
         * 抜け道のセクション情報です。
         */
        @GeoJsonProperty("Byway")
        private PathSection mBywaySection;

        /**
         * 本線のセクション情報を取得します。
         */
        @NonNull
        public PathSection getBaseSection() {
            return mBaseSection;
        }

        /**
         * 抜け道のセクション情報を取得します。
         */
        @NonNull
        public PathSection getBywaySection() {
            return mBywaySection;
        }
    }

    /**
     * ベースルートからの差分情報（種別）
     */
    public static class BaseRouteDiff {
        @GeoJsonProperty("BaseRouteIndex")
        private final int mBaseRouteIndex;
        @GeoJsonProperty("Type")
        private final String mType;

        /**
         * type must not be null, because hashCode calls mType.hashCode() directly even though
         * equals accepts null through TextUtils.equals.
         */
        public BaseRouteDiff(int baseRouteIndex, @NonNull String type) {
            mBaseRouteIndex = baseRouteIndex;
            mType = type;
        }

        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BaseRouteDiff)) {
                return false;
            }
            final BaseRouteDiff diff = (BaseRouteDiff) obj;
            if (mBaseRouteIndex != diff.mBaseRouteIndex) {
                return false;
            }
            if (!TextUtils.equals(mType, diff.mType)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 17;
            // For example, index 0 with type "A" gives 31*(31*17+0)+65 = 16402.
            result = prime * result + mBaseRouteIndex;
            result = prime * result + (mType.hashCode());
            return result;
        }

        public int getBaseRouteIndex() {
            return mBaseRouteIndex;
        }

        @NonNull
        public String getType() {
            return mType;
        }
    }
}
