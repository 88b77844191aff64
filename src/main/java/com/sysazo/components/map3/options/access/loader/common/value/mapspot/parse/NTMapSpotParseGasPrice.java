/*
 * Holds fuel prices for premium, regular and diesel, each with its own timestamp string, filled
 * from GeoJSON properties. Prices are boxed Integers, so an unfilled price cannot be mistaken for
 * 0. Timestamps are kept as raw strings and are not parsed.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import annotation.types.GeoJsonProperty;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * ガソリンスタンド価格情報データモデル.
 */
public class NTMapSpotParseGasPrice implements Serializable {

    /**
     * Integer rather than int, so the value must be null-checked before it is unboxed into
     * arithmetic.
     */
    @GeoJsonProperty("premium")
    private Integer mPremium;

    @GeoJsonProperty("regular")
    private Integer mRegular;

    @GeoJsonProperty("diesel")
    private Integer mDiesel;

    /**
     * Each timestamp belongs to the price of the same fuel, e.g. timestamp_premium to premium.
     * Nothing links the two, so either can be set without the other.
     */
    @GeoJsonProperty("timestamp_premium")
    private String mPremiumTimeStamp;

    @GeoJsonProperty("timestamp_regular")
    private String mRegularTimeStamp;

    @GeoJsonProperty("timestamp_diesel")
    private String mDieselTimeStamp;

    /**
     * ハイオクガソリンの価格を取得.
     * 提供されない場合はnull.
     *
     * @return ハイオクガソリンの価格.
     */
    @Nullable
    public Integer getPremium() {
        return mPremium;
    }

    /**
     * レギュラーガソリンの価格を取得.
     * 提供されない場合はnull.
     *
     * @return レギュラーガソリンの価格.
     */
    @Nullable
    public Integer getRegular() {
        return mRegular;
    }

    /**
     * 軽油の価格を取得.
     * 提供されない場合はnull.
     *
     * @return 軽油の価格.
     */
    @Nullable
    public Integer getDiesel() {
        return mDiesel;
    }

    /**
     * ハイオクガソリンの更新日時を取得.
     * 提供されない場合はnull.
     *
     * @return ハイオクガソリンの更新日時.
     */
    @Nullable
    public String getPremiumTimeStamp() {
        return mPremiumTimeStamp;
    }

    /**
     * レギュラーガソリンの更新日時を取得.
     * 提供されない場合はnull.
     *
     * @return レギュラーガソリンの更新日時.
     */
    @Nullable
    public String getRegularTimeStamp() {
        return mRegularTimeStamp;
    }

    /**
     * 軽油の更新日時を取得.
     * 提供されない場合はnull.
     *
     * @return 軽油の更新日時.
     */
    @Nullable
    public String getDieselTimeStamp() {
        return mDieselTimeStamp;
    }
}
