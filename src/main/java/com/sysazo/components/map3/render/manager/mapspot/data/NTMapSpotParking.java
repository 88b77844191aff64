/*
 * Carries parking details for a map spot. Callers chain the Builder's setters in any order, then
 * build() copies each builder field into a new instance whose getters return the values as given.
 * The instance has no setters. Fields never set stay null, except the primitive parking flag,
 * which defaults to false. Price rows arrive as lists of NTMapSpotPriceDivision and
 * NTMapSpotMaxPriceDivision, and car limits as an NTMapSpotCarRegulation.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * マップスポット：駐車場を表すクラスです。
 */
public class NTMapSpotParking {

    /**
     * Primitive, so a builder that never calls hasParking(boolean) leaves this false rather than
     * null, and hasParking() then reports no parking.
     */
    private boolean mHasParking;
    private String mInfo;
    private String mBrand;
    private List<NTMapSpotMaxPriceDivision> mMaxPriceDivisions;
    private List<NTMapSpotPriceDivision> mPriceDivisions;
    private NTMapSpotCarRegulation mCarRegulation;
    /**
     * Boxed like mReceipt, so "not given" reads as null and can be told apart from a real 0 or
     * false.
     */
    private Integer mCapacity;
    /**
     * List fields keep the reference the builder received, with no copy made, so later edits to
     * the caller's list show through the getters.
     */
    private List<String> mBuildingType;
    private List<String> mPaymentMethod;
    private Boolean mReceipt;

    /**
     * Private, so instances come only from Builder.build(). Each field is read from the builder at
     * this moment, so changing the builder afterwards does not alter this object, though list
     * contents stay shared.
     */
    private NTMapSpotParking(Builder builder) {
        mHasParking = builder.mHasParking;
        mInfo = builder.mInfo;
        mBrand = builder.mBrand;
        mMaxPriceDivisions = builder.mMaxPriceDivisions;
        mPriceDivisions = builder.mPriceDivisions;
        mCarRegulation = builder.mCarRegulation;
        mCapacity = builder.mCapacity;
        mBuildingType = builder.mBuildingType;
        mPaymentMethod = builder.mPaymentMethod;
        mReceipt = builder.mReceipt;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * 駐車場ブランド情報を取得します。
     *
     * @return 駐車場ブランド情報
     */
    @Nullable
    public String getBrand() {
        return mBrand;
    }

    /**
     * 駐車場形状情報を取得します。
     *
     * @return 駐車場形状情報
     */
    @Nullable
    public List<String> getBuildingType() {
        return mBuildingType;
    }

    /**
     * 駐車場台数情報を取得します。
     *
     * @return 駐車場台数情報
     */
    @Nullable
    public Integer getCapacity() {
        return mCapacity;
    }

    /**
     * 駐車場規制情報を取得します。
     *
     * @return 駐車場規制情報
     */
    @Nullable
    public NTMapSpotCarRegulation getCarRegulation() {
        return mCarRegulation;
    }

    /**
     * 駐車場料金情報を取得します。
     *
     * @return 駐車場料金情報
     */
    @Nullable
    public String getInfo() {
        return mInfo;
    }

    /**
     * 駐車場最高額情報を取得します。
     *
     * @return 駐車場最高額情報
     */
    @Nullable
    public List<NTMapSpotMaxPriceDivision> getMaxPriceDivisions() {
        return mMaxPriceDivisions;
    }

    /**
     * 支払い方法情報を取得します。
     *
     * @return 支払い方法情報
     */
    @Nullable
    public List<String> getPaymentMethod() {
        return mPaymentMethod;
    }

    /**
     * 登録駐車区分情報
     *
     * @return 登録駐車区分情報
     */
    @Nullable
    public List<NTMapSpotPriceDivision> getPriceDivisions() {
        return mPriceDivisions;
    }

    /**
     * 駐車場領収書情報を取得します。
     *
     * @return 駐車場領収書
     */
    @Nullable
    public Boolean getReceipt() {
        return mReceipt;
    }

    /**
     * 駐車場情報を持つかどうかを取得します。
     *
     * @return 駐車場情報を持つか
     */
    public boolean hasParking() {
        return mHasParking;
    }

    /**
     * Reusable: build() can be called repeatedly, each call making a new instance from the current
     * values. A setter called twice keeps the last value.
     */
    public static final class Builder {

        private boolean mHasParking;
        private String mInfo;
        private String mBrand;
        private List<NTMapSpotMaxPriceDivision> mMaxPriceDivisions;
        private List<NTMapSpotPriceDivision> mPriceDivisions;
        private NTMapSpotCarRegulation mCarRegulation;
        private Integer mCapacity;
        private List<String> mBuildingType;
        private List<String> mPaymentMethod;
        private Boolean mReceipt;

        public Builder brand(String brand) {
            mBrand = brand;
            return this;
        }

        public NTMapSpotParking build() {
            return new NTMapSpotParking(this);
        }

        public Builder buildingType(List<String> buildingType) {
            mBuildingType = buildingType;
            return this;
        }

        public Builder capacity(Integer capacity) {
            mCapacity = capacity;
            return this;
        }

        public Builder carRegulation(NTMapSpotCarRegulation carRegulation) {
            mCarRegulation = carRegulation;
            return this;
        }

        /**
         * The only setter taking a primitive, so this flag can never be null.
         */
        public Builder hasParking(boolean hasParking) {
            mHasParking = hasParking;
            return this;
        }

        public Builder info(String info) {
            mInfo = info;
            return this;
        }

        public Builder maxPriceDivisions(List<NTMapSpotMaxPriceDivision> maxPriceDivisions) {
            mMaxPriceDivisions = maxPriceDivisions;
            return this;
        }

        public Builder paymentMethod(List<String> paymentMethod) {
            mPaymentMethod = paymentMethod;
            return this;
        }

        public Builder priceDivisions(List<NTMapSpotPriceDivision> priceDivisions) {
            mPriceDivisions = priceDivisions;
            return this;
        }

        public Builder receipt(Boolean receipt) {
            mReceipt = receipt;
            return this;
        }
    }
}
