/*
 * Carries road attributes for a map spot: a name, a bypass flag, and string codes for condition,
 * up or down line, shape, signal, alignment, median separation and pedestrian separation. The
 * Builder collects them in any order, and build() hands itself to the private constructor, which
 * copies each value across. Strings left unset read back as null; the bypass flag reads false when
 * unset.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

/**
 * マップスポット：道路情報を表すクラスです。
 */
public class NTMapSpotRoadInfo {

    private String mRoadName;
    /**
     * Primitive, unlike the other fields, so it is never null and getIsBypass() carries no
     * nullable mark.
     */
    private boolean mIsBypass;
    private String mCondition;
    private String mUpDown;
    private String mShape;
    private String mSignal;
    private String mAlignment;
    private String mMedianStripFacilities;
    private String mPedestrianRoadType;

    /**
     * Reads the builder once, so later builder changes do not affect an instance already built.
     */
    private NTMapSpotRoadInfo(Builder builder) {
        mRoadName = builder.mRoadName;
        mIsBypass = builder.mIsBypass;
        mCondition = builder.mCondition;
        mRoadName = builder.mRoadName;
        mUpDown = builder.mUpDown;
        mShape = builder.mShape;
        mSignal = builder.mSignal;
        mAlignment = builder.mAlignment;
        mMedianStripFacilities = builder.mMedianStripFacilities;
        mPedestrianRoadType = builder.mPedestrianRoadType;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 並び状態情報を取得します。
     *
     * @return 並び状態情報
     */
    @Nullable
    public String getAlignment() {
        return mAlignment;
    }

    /**
     * 状態情報を取得します。
     *
     * @return 状態情報
     */
    @Nullable
    public String getCondition() {
        return mCondition;
    }

    /**
     * バイパスフラグを取得します。
     *
     * @return バイパスフラグ
     */
    public boolean getIsBypass() {
        return mIsBypass;
    }

    /**
     * センターラインの分離施設情報を取得します。
     *
     * @return センターラインの分離施設情報
     */
    @Nullable
    public String getMedianStripFacilities() {
        return mMedianStripFacilities;
    }

    /**
     * 歩車道分離情報を取得します。
     *
     * @return 歩車道分離情報
     */
    @Nullable
    public String getPedestrianRoadType() {
        return mPedestrianRoadType;
    }

    /**
     * 道路名を取得します。
     *
     * @return 道路名
     */
    @Nullable
    public String getRoadName() {
        return mRoadName;
    }

    /**
     * 道路形状情報を取得します。
     *
     * @return 道路形状情報
     */
    @Nullable
    public String getShape() {
        return mShape;
    }

    /**
     * 信号開閉状態情報を取得します。
     *
     * @return 信号開閉状態情報
     */
    @Nullable
    public String getSignal() {
        return mSignal;
    }

    /**
     * 上下線情報を取得します。
     *
     * @return 上下線情報
     */
    @Nullable
    public String getUpDown() {
        return mUpDown;
    }

    /**
     * Each build() makes a fresh instance from the current values, so one builder can produce
     * several objects that differ only in the fields changed between calls.
     */
    public static final class Builder {
        private String mRoadName;
        private boolean mIsBypass;
        private String mCondition;
        private String mUpDown;
        private String mShape;
        private String mSignal;
        private String mAlignment;
        private String mMedianStripFacilities;
        private String mPedestrianRoadType;

        public Builder alignment(String alignment) {
            mAlignment = alignment;
            return this;
        }

        public NTMapSpotRoadInfo build() {
            return new NTMapSpotRoadInfo(this);
        }

        public Builder condition(String condition) {
            mCondition = condition;
            return this;
        }

        /**
         * Takes a boxed Boolean but stores a primitive, so the value is unboxed here. A null
         * argument throws NullPointerException, so a caller with no flag should skip this call to
         * keep the default false.
         */
        public Builder isBypass(Boolean isBypass) {
            mIsBypass = isBypass;
            return this;
        }

        public Builder medianStripFacilities(String medianStripFacilities) {
            mMedianStripFacilities = medianStripFacilities;
            return this;
        }

        public Builder pedestrianRoadType(String pedestrianRoadType) {
            mPedestrianRoadType = pedestrianRoadType;
            return this;
        }

        public Builder roadName(String roadName) {
            mRoadName = roadName;
            return this;
        }

        public Builder shape(String shape) {
            mShape = shape;
            return this;
        }

        public Builder signal(String signal) {
            mSignal = signal;
            return this;
        }

        public Builder upDown(String upDown) {
            mUpDown = upDown;
            return this;
        }
    }
}
