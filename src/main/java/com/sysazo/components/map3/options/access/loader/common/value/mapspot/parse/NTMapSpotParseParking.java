/*
 * Holds the parking details of a map spot. Gson fills the fields and only getters are exposed.
 * Strings, lists, nested objects and the boxed Integer and Boolean stay null when their key is
 * missing. has_parking is a primitive, so it reads false when its key is missing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class NTMapSpotParseParking implements Serializable {
    @SerializedName("brand")
    private String mBrand;
    @SerializedName("building_type")
    private List<String> mBuildingType;
    @SerializedName("capacity")
    private Integer mCapacity;
    @SerializedName("car_regulation")
    private NTMapSpotParseCarRegulation mCarRegulation;
    /**
     * A missing has_parking key and an explicit false give the same value, so callers cannot tell
     * them apart.
     */
    @SerializedName("has_parking")
    private boolean mHasParking;
    @SerializedName("info")
    private String mInfo;
    @SerializedName("max_price_divisions")
    private List<NTMapSpotParseMaxPriceDivision> mMaxPriceDivisions;
    @SerializedName("payment_method")
    private List<String> mPaymentMethod;
    @SerializedName("price_divisions")
    private List<NTMapSpotParsePriceDivision> mPriceDivisions;
    /**
     * Boxed, so it has three states: true, false, or null when receipt is absent.
     */
    @SerializedName("receipt")
    private Boolean mReceipt;
    @Nullable public String getBrand() {
        return mBrand;
    }
    @Nullable public List<String> getBuildingType() {
        return mBuildingType;
    }
    @Nullable public Integer getCapacity() {
        return mCapacity;
    }
    @Nullable public NTMapSpotParseCarRegulation getCarRegulation() {
        return mCarRegulation;
    }
    public boolean hasParking() {
        return mHasParking;
    }
    @Nullable public String getInfo() {
        return mInfo;
    }
    @Nullable public List<NTMapSpotParseMaxPriceDivision> getMaxPriceDivisions() {
        return mMaxPriceDivisions;
    }
    @Nullable public List<String> getPaymentMethod() {
        return mPaymentMethod;
    }
    @Nullable public List<NTMapSpotParsePriceDivision> getPriceDivisions() {
        return mPriceDivisions;
    }
    @Nullable public Boolean getReceipt() {
        return mReceipt;
    }
}
