/*
 * Holds one combination of road type, detail road type and jam type for the 混み information, and is
 * created only through the nested Builder because the constructor is private. Builder setters can
 * be chained in any order, and any that are left unset stay null. build copies the builder's
 * current values, so one builder can produce several objects and later setter calls do not alter
 * objects already built. The class has no setters, and equals and hashCode use the same three
 * fields, so instances can serve as map keys or set entries.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import traffic.regulation.JamType;
import traffic.regulation.DetailRoadType;
import traffic.regulation.RoadType;

import java.util.Objects;

/**
 * 混み専用情報の設定情報を格納する。<br>
 */
public class NTTrafficFineData {
    private RoadType mRoadType;
    private DetailRoadType mDetailRoadType;
    private JamType mJamType;

    /**
     * Reads the builder's fields once; the new object keeps no reference to the builder.
     */
    private NTTrafficFineData (Builder builder) {
        this.mRoadType = builder.mRoadType;
        this.mDetailRoadType = builder.mDetailRoadType;
        this.mJamType = builder.mJamType;
    }

    /**
     * ビルダーを取得する
     *
     * @return
     * ビルダー
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 同一性の評価。<br>
     * <br>
     * @param obj 評価する対象
     * @return 一致する場合にtrue
     */
    @Override
    public boolean equals(Object obj) {
        // Null and objects of other classes are never equal; subclasses of this class pass the
        // instanceof check.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof NTTrafficFineData)) {
            return false;
        }
        NTTrafficFineData value = (NTTrafficFineData) obj;
        // Each field is compared by reference, so two objects match only when all three hold the
        // same instances, with both null counting as a match.
        if (mDetailRoadType != value.mDetailRoadType) {
            return false;
        }
        if (mRoadType != value.mRoadType) {
            return false;
        }
        if (mJamType != value.mJamType) {
            return false;
        }
        return true;
    }

    /**
     * 本線や側道などの道路区分を取得する
     *
     * @return
     * 道路区分
     */
    public DetailRoadType getDetailRoadType() {
        return mDetailRoadType;
    }

    /**
     * 詳細な渋滞状況を取得する
     *
     * @return
     * 詳細な渋滞状況
     */
    public JamType getJamType() {
        return mJamType;
    }

    /**
     * 高速や有料・無料などの道路区分を取得する
     *
     * @return
     * 道路区分
     */
    public RoadType getRoadType() {
        return mRoadType;
    }

    /**
     * ハッシュコードの取得。<br>
     * <br>
     * @return ハッシュコード
     */
    @Override
    public int hashCode() {
        return Objects.hash(mDetailRoadType, mRoadType, mJamType);
    }

    public static final class Builder
    {
        /**
         * The explicit null matches the default of the other two fields.
         */
        private RoadType mRoadType = null;
        private DetailRoadType mDetailRoadType;
        private JamType mJamType;

        /**
         * 混み専用情報の設定クラス生成<br>
         *
         * @return
         * 混み専用情報の設定情報
         */
        public NTTrafficFineData build() {
            return new NTTrafficFineData(this);
        }

        /**
         * 本線や側道などの道路区分を設定する。
         * @param detailRoadType
         * 本線や側道などの道路区分
         * @return
         * 本線や側道などの道路区分の設定クラス
         */
        public Builder detailRoadType(DetailRoadType detailRoadType) {
            mDetailRoadType = detailRoadType;
            return this;
        }

        /**
         * 詳細な渋滞状況を設定する
         *
         * @param jamType
         * 詳細な渋滞状況
         * @return
         * 詳細な渋滞状況の設定クラス
         */
        public Builder jamType(JamType jamType) {
            mJamType = jamType;
            return this;
        }

        /**
         * 高速や有料・無料などの道路区分を設定する
         *
         * @param roadType
         * 高速や有料・無料などの道路区分
         * @return
         * 高速や有料・無料などの道路区分の設定クラス
         */
        public Builder roadType(RoadType roadType) {
            mRoadType = roadType;
            return this;
        }

    }
}
