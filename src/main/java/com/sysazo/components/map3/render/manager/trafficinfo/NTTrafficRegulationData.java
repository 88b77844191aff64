package com.sysazo.components.map3.render.manager.trafficinfo;

import traffic.regulation.Direction;
import traffic.regulation.RegulationType;
import traffic.regulation.RoadType;

import com.sysazo.components.common.location.NTGeoLocation;

import java.util.Date;

/**
 * 交通規制情報クラス
 */
public class NTTrafficRegulationData {
    // 緯度・経度
    private NTGeoLocation mLocation;
    // 優先度
    private int mPriority;
    // 規制タイプ
    private RegulationType mRegulationType;
    // 道路タイプ
    private RoadType mRoadType;
    // 道路名
    private String mRoadName;
    // 開始位置
    private String mFromName;
    // 終了位置
    private String mToName;
    // 交通規制の原因
    private String mCause;
    // 交通規制内容
    private String mRegulation;
    // 規制の長さ
    private String mLength;
    // 交通規制ID
    private int mRegulationId;
    // 道路の方向
    private Direction mDirection;
    // 規制開始日時
    private Date mStartTime;
    // 規制終了日時
    private Date mEndTime;

    /**
     * Private, so instances come only from Builder.build(). Each field takes the builder's value
     * at build time, so later setter calls on the same builder leave an already built object
     * unchanged.
     */
    private NTTrafficRegulationData(Builder builder) {
        mLocation = builder.mLocation;
        mPriority = builder.mPriority;
        mRegulationType = builder.mRegulationType;
        mRoadType = builder.mRoadType;
        mRoadName = builder.mRoadName;
        mFromName = builder.mFromName;
        mToName = builder.mToName;
        mCause = builder.mCause;
        mRegulation = builder.mRegulation;
        mLength = builder.mLength;
        mRegulationId = builder.mRegulationId;
        mDirection = builder.mDirection;
        mStartTime = builder.mStartTime;
        mEndTime = builder.mEndTime;
    }

    /**
     * On a fresh builder every reference field is null and priority and regulationId are 0, so
     * anything not set comes back from the getters as null or 0.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 交通規制の原因の取得.
     *
     * @return 交通規制の原因
     */
    public String getCause() {
        return mCause;
    }

    /**
     * 道路の方向の取得.
     *
     * @return 道路の方向
     */
    public Direction getDirection() {
        return mDirection;
    }

    /**
     * 規制終了日時の取得.
     *
     * @return 規制終了日時
     */
    public Date getEndTime() {
        // Returns the stored Date instance itself, so changing it changes this object's end time.
        return mEndTime;
    }

    /**
     * 開始位置の取得.
     *
     * @return 開始位置
     */
    public String getFromName() {
        return mFromName;
    }

    /**
     * 交通規制の長さの取得.
     *
     * @return 交通規制の長さ
     */
    public String getLength() {
        return mLength;
    }

    /**
     * 緯度・経度の取得.
     *
     * @return 緯度・経度
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * 優先度の取得.
     *
     * @return 優先度
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 交通規制内容の取得.
     *
     * @return 交通規制内容
     */
    public String getRegulation() {
        return mRegulation;
    }

    /**
     * 交通規制IDの取得.
     *
     * @return 交通規制ID
     */
    public int getRegulationId() {
        // 0 is also the value when no ID was set, so 0 alone does not show that an ID was given.
        return mRegulationId;
    }

    /**
     * 交通規制タイプの取得.
     *
     * @return 交通規制タイプ
     */
    public RegulationType getRegulationType() {
        return mRegulationType;
    }

    /**
     * 道路名の取得.
     *
     * @return 道路名
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 道路タイプの取得.
     *
     * @return 道路タイプ
     */
    public RoadType getRoadType() {
        return mRoadType;
    }

    /**
     * 規制開始日時の取得.
     *
     * @return 規制開始日時
     */
    public Date getStartTime() {
        // Returns the stored Date instance itself, so changing it changes this object's start
        // time.
        return mStartTime;
    }

    /**
     * 終了位置の取得.
     *
     * @return 終了位置
     */
    public String getToName() {
        return mToName;
    }

    /**
     * 交通規制情報のビルダ.
     */
    public static final class Builder {
        // 緯度・経度
        private NTGeoLocation mLocation = null;
        // 優先度
        private int mPriority = 0;
        // 規制タイプ
        private RegulationType mRegulationType = null;
        // 道路タイプ
        private RoadType mRoadType;
        // 道路名
        private String mRoadName;
        // 開始位置
        private String mFromName;
        // 終了位置
        private String mToName;
        // 交通規制の原因
        private String mCause;
        // 交通規制内容
        private String mRegulation;
        // 規制の長さ
        private String mLength;
        // 交通規制ID
        private int mRegulationId;
        // 道路の方向
        private Direction mDirection;
        // 規制開始日時
        private Date mStartTime;
        // 規制終了日時
        private Date mEndTime;

        /**
         * ビルド.
         *
         * @return オブジェクト
         */
        public NTTrafficRegulationData build() {
            // The builder can be reused. Each call makes a new object from the builder's current
            // values.
            return new NTTrafficRegulationData(this);
        }

        /**
         * 交通規制の原因の設定.
         *
         * @param cause 交通規制の原因
         * @return ビルダー
         */
        public Builder cause(String cause) {
            this.mCause = cause;
            return this;
        }

        /**
         * 道路の方向の設定.
         *
         * @param direction 道路の方向
         * @return ビルダー
         */
        public Builder direction(Direction direction) {
            this.mDirection = direction;
            return this;
        }

        /**
         * 規制終了日時の設定.
         *
         * @param endTime 規制終了日時
         * @return ビルダー
         */
        public Builder endTime(Date endTime) {
            // Stores the given Date reference. Changing that Date after build also changes the
            // built object, and nothing checks that the end time follows the start time.
            this.mEndTime = endTime;
            return this;
        }

        /**
         * 開始位置の設定.
         *
         * @param fromName 開始位置
         * @return ビルダー
         */
        public Builder fromName(String fromName) {
            this.mFromName = fromName;
            return this;
        }

        /**
         * 交通規制の長さの設定.
         *
         * @param length 交通規制の長さ
         * @return ビルダー
         */
        public Builder length(String length) {
            // Length is kept as text and is never parsed or checked here.
            this.mLength = length;
            return this;
        }

        /**
         * 緯度・経度の設定.
         *
         * @param location 緯度・経度
         * @return ビルダー
         */
        public Builder location(NTGeoLocation location) {
            // Stores a new NTGeoLocation made from the argument, so the object passed in is not
            // the one held.
            this.mLocation = new NTGeoLocation(location);
            return this;
        }

        /**
         * 優先度の設定.
         *
         * @param priority 優先度
         * @return ビルダー
         */
        public Builder priority(int priority) {
            // No range check, so any int, including negative values, is accepted.
            this.mPriority = priority;
            return this;
        }

        /**
         * 交通規制内容の設定.
         *
         * @param regulation 交通規制内容
         * @return ビルダー
         */
        public Builder regulation(String regulation) {
            this.mRegulation = regulation;
            return this;
        }

        /**
         * 交通規制IDの設定.
         *
         * @param regulationId 交通規制ID
         * @return ビルダー
         */
        public Builder regulationId(int regulationId) {
            this.mRegulationId = regulationId;
            return this;
        }

        /**
         * 交通規制タイプの設定.
         *
         * @param regulationType 交通規制タイプ
         * @return ビルダー
         */
        public Builder regulationType(RegulationType regulationType) {
            this.mRegulationType = regulationType;
            return this;
        }

        /**
         * 道路名の設定.
         *
         * @param roadName 道路名
         * @return ビルダー
         */
        public Builder roadName(String roadName) {
            this.mRoadName = roadName;
            return this;
        }

        /**
         * 道路タイプの設定.
         *
         * @param roadType 道路タイプ
         * @return ビルダー
         */
        public Builder roadType(RoadType roadType) {
            this.mRoadType = roadType;
            return this;
        }

        /**
         * 規制開始日時の設定.
         *
         * @param startTime 規制開始日時
         * @return ビルダー
         */
        public Builder startTime(Date startTime) {
            // Stores the given Date reference, so changing that Date after build also changes the
            // built object.
            this.mStartTime = startTime;
            return this;
        }

        /**
         * 終了位置の設定.
         *
         * @param toName 終了位置
         * @return ビルダー
         */
        public Builder toName(String toName) {
            this.mToName = toName;
            return this;
        }
    }
}
