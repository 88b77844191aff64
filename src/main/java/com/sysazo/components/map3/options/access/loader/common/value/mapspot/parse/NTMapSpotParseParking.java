package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import T3.b_2;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class NTMapSpotParseParking implements Serializable {
    @b_2("brand")
    private String mBrand;
    @b_2("building_type")
    private List<String> mBuildingType;
    @b_2("capacity")
    private Integer mCapacity;
    @b_2("car_regulation")
    private NTMapSpotParseCarRegulation mCarRegulation;
    /**
     * Primitive, so a missing "has_parking" reads as false rather than null.
     */
    @b_2("has_parking")
    private boolean mHasParking;
    @b_2("info")
    private String mInfo;
    @b_2("max_price_divisions")
    private List<NTMapSpotParseMaxPriceDivision> mMaxPriceDivisions;
    @b_2("payment_method")
    private List<String> mPaymentMethod;
    @b_2("price_divisions")
    private List<NTMapSpotParsePriceDivision> mPriceDivisions;
    /**
     * Boxed, so an absent "receipt" stays null and can be told apart from false.
     */
    @b_2("receipt")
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
