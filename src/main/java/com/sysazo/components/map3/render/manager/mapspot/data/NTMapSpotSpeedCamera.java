/*
 * Holds a speed camera's type, angle, direction, road name, road name reading, road type code,
 * speed limit and kilometre post. The Builder collects these values, and build() copies them into
 * a new instance. The angle and speed are primitive ints that read 0 when unset, and the strings
 * read null, though no getter is marked nullable.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

/**
 * マップスポット：速度計を表すクラスです。
 */
public class NTMapSpotSpeedCamera {

    private String mType;
    /**
     * Stored with no range check or wrapping, so any int, including negatives, passes through
     * unchanged to getAngle().
     */
    private int mAngle;
    private String mDirection;
    private String mRoadName;
    private String mRoadRuby;
    private String mRoadType;
    private int mMaxSpeed;
    /**
     * Kept as a string, so the value is not parsed as a number anywhere in this class.
     */
    private String mKiloPost;

    private NTMapSpotSpeedCamera(Builder builder) {
        mType = builder.mType;
        mAngle = builder.mAngle;
        mDirection = builder.mDirection;
        mRoadName = builder.mRoadName;
        mRoadRuby = builder.mRoadRuby;
        mRoadType = builder.mRoadType;
        mMaxSpeed = builder.mMaxSpeed;
        // The builder spells its field mKilopost; kiloPost(String) fills it, and this line maps it
        // onto mKiloPost.
        mKiloPost = builder.mKilopost;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 速度計の角度を取得します。
     *
     * @return 速度計の角度
     */
    public int getAngle() {
        return mAngle;
    }

    /**
     * 速度計の向きを取得します。
     *
     * @return 速度計の向き
     */
    public String getDirection() {
        return mDirection;
    }

    /**
     * 速度計のキロポストを取得します。
     *
     * @return 速度計のキロポスト
     */
    public String getKiloPost() {
        return mKiloPost;
    }

    /**
     * 速度計の最高速度を取得します。
     *
     * @return 速度計の最高速度
     */
    public int getMaxSpeed() {
        return mMaxSpeed;
    }

    /**
     * 速度計の道路名を取得します。
     *
     * @return 速度計の道路名
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 速度計の道路名のふりがなを取得します。
     *
     * @return 速度計の道路名のふりがな
     */
    public String getRoadRuby() {
        return mRoadRuby;
    }

    /**
     * 速度計の道路種別コードを取得します。
     *
     * @return 速度計の道路種別コード
     */
    public String getRoadType() {
        return mRoadType;
    }

    /**
     * 速度計のタイプを取得します。
     *
     * @return 速度計のタイプ
     */
    public String getType() {
        return mType;
    }

    /**
     * Setters can run in any order; each build() makes an independent instance from the values set
     * so far.
     */
    public static final class Builder {
        private String mType;
        private int mAngle;
        private String mDirection;
        private String mRoadName;
        private String mRoadRuby;
        private String mRoadType;
        private int mMaxSpeed;
        private String mKilopost;

        public Builder angle(int angle) {
            mAngle = angle;
            return this;
        }

        public NTMapSpotSpeedCamera build() {
            return new NTMapSpotSpeedCamera(this);
        }

        public Builder direction(String direction) {
            mDirection = direction;
            return this;
        }

        public Builder kiloPost(String kilopost) {
            mKilopost = kilopost;
            return this;
        }

        public Builder maxSpeed(int maxSpeed) {
            mMaxSpeed = maxSpeed;
            return this;
        }

        public Builder roadName(String roadName) {
            mRoadName = roadName;
            return this;
        }

        public Builder roadRuby(String roadRuby) {
            mRoadRuby = roadRuby;
            return this;
        }

        public Builder roadType(String roadType) {
            mRoadType = roadType;
            return this;
        }

        public Builder type(String type) {
            mType = type;
            return this;
        }
    }
}
