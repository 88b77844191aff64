/*
 * Holds a speed trap's direction, road name, road name reading, road type code and speed limit.
 * Values are filled through the Builder and read back unchanged through the getters. build()
 * passes the builder to the private constructor, which copies each field once. No getter is marked
 * nullable, yet unset strings come back null and an unset speed comes back 0.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

/**
 * マップスポット：ねずみ捕りを表すクラスです。
 */
public class NTMapSpotPoliceTrap {

    private String mDirection;
    private String mRoadName;
    private String mRoadRuby;
    private String mRoadType;
    /**
     * Primitive int, so 0 means either a real 0 or that maxSpeed(int) was never called; the two
     * cannot be told apart.
     */
    private int mMaxSpeed;


    private NTMapSpotPoliceTrap(Builder builder) {
        mDirection = builder.mDirection;
        mRoadName = builder.mRoadName;
        mRoadRuby = builder.mRoadRuby;
        mRoadType = builder.mRoadType;
        mMaxSpeed = builder.mMaxSpeed;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 取締中の向きを取得します。
     *
     * @return 取締中の向き
     */
    public String getDirection() {
        return mDirection;
    }

    /**
     * 取締中の最高速度を取得します。
     *
     * @return 取締中の最高速度
     */
    public int getMaxSpeed() {
        return mMaxSpeed;
    }

    /**
     * 取締中の道路名を取得します。
     *
     * @return 取締中の道路名
     */
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 取締中の道路名のふりがなを取得します。
     *
     * @return 取締中の道路名のふりがな
     */
    public String getRoadRuby() {
        return mRoadRuby;
    }

    /**
     * 取締中の道路種別コードを取得します。
     *
     * @return 取締中の道路種別コード
     */
    public String getRoadType() {
        return mRoadType;
    }

    /**
     * Setters can be called in any order and repeatedly, with the last value winning. Each build()
     * returns a fresh instance.
     */
    public static final class Builder {
        private String mDirection;
        private String mRoadName;
        private String mRoadRuby;
        private String mRoadType;
        private int mMaxSpeed;

        public NTMapSpotPoliceTrap build() {
            return new NTMapSpotPoliceTrap(this);
        }

        public Builder direction(String direction) {
            mDirection = direction;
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
    }
}
