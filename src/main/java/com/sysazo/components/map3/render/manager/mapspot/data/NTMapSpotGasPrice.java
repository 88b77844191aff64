/*
 * Holds the regular, premium and diesel prices of a spot, each with a timestamp string, and any of
 * them may be null. Values go in through the Builder, whose setters store them unchanged, and
 * build() copies them into a new instance that exposes only getters. NTMapSpotData.Builder fills
 * one of these for the normal price and another for the member price.
 */
package com.sysazo.components.map3.render.manager.mapspot.data;

import androidx.annotation.Nullable;

public class NTMapSpotGasPrice {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * レギュラー価格.
     */
    @Nullable
    private Integer mRegular;

    /**
     * プレミアム価格.
     */
    @Nullable
    private Integer mPremium;

    /**
     * ディーゼル価格.
     */
    @Nullable
    private Integer mDiesel;

    /**
     * レギュラ価格タイムスタンプ.
     */
    @Nullable
    private String mRegularTimeStamp;

    /**
     * プレミアム価格タイムスタンプ.
     */
    @Nullable
    private String mPremiumTimeStamp;

    /**
     * ディーゼル価格タイムスタンプ.
     */
    @Nullable
    private String mDieselTimeStamp;

    /**
     * Copies the six values; they are Integer and String, so the instance does not change when the
     * Builder is reused.
     */
    private NTMapSpotGasPrice(Builder builder) {

        mRegular = builder.mRegular;
        mPremium = builder.mPremium;
        mDiesel = builder.mDiesel;
        mRegularTimeStamp = builder.mRegularTimeStamp;
        mPremiumTimeStamp = builder.mPremiumTimeStamp;
        mDieselTimeStamp = builder.mDieselTimeStamp;
    }

    @Nullable
    public Integer getDiesel() {
        return mDiesel;
    }

    @Nullable
    public String getDieselTimeStamp() {
        return mDieselTimeStamp;
    }

    @Nullable
    public Integer getPremium() {
        return mPremium;
    }

    @Nullable
    public String getPremiumTimeStamp() {
        return mPremiumTimeStamp;
    }

    @Nullable
    public Integer getRegular() {
        return mRegular;
    }

    @Nullable
    public String getRegularTimeStamp() {
        return mRegularTimeStamp;
    }

    /**
     * No defaults: any price or timestamp that is not set stays null in the built object.
     */
    public static final class Builder {

        @Nullable
        private Integer mRegular;

        @Nullable
        private Integer mPremium;

        @Nullable
        private Integer mDiesel;

        @Nullable
        private String mRegularTimeStamp;

        @Nullable
        private String mPremiumTimeStamp;

        @Nullable
        private String mDieselTimeStamp;

        public NTMapSpotGasPrice build() {
            return new NTMapSpotGasPrice(this);
        }

        /**
         * Sets the value later returned by getDiesel(); deiselTimeStamp likewise feeds
         * getDieselTimeStamp().
         */
        public Builder deisel(Integer deisel) {
            mDiesel = deisel;
            return this;
        }

        public Builder deiselTimeStamp(String deiselTimeStamp) {
            mDieselTimeStamp = deiselTimeStamp;
            return this;
        }

        /**
         * Sets the value later returned by getPremium(); premiunTimeStamp likewise feeds
         * getPremiumTimeStamp().
         */
        public Builder premiun(Integer premiun) {
            mPremium = premiun;
            return this;
        }

        public Builder premiunTimeStamp(String premiunTimeStamp) {
            mPremiumTimeStamp = premiunTimeStamp;
            return this;
        }

        public Builder regular(Integer regular) {
            mRegular = regular;
            return this;
        }

        public Builder regularTimeStamp(String regularTimeStamp) {
            mRegularTimeStamp = regularTimeStamp;
            return this;
        }
    }
}
