/*
 * Identifies a spot request by its tag list, product and coordinate unit, with an optional map of
 * extra query values. The constructor joins the tags with dots once. Equality and hashing use the
 * tag list, product and unit but not the query map, so keys that differ only in their extra query
 * values are equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot;

import traffic.regulation.AngleUnit;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public class NTMapSpotKey {

    @NonNull
    private final List<String> mTagList;
    @NonNull
    private final String mTags;
    @NonNull
    private final String mProduct;
    @NonNull
    private final AngleUnit mCoordUnit;
    @Nullable
    private final Map<String, String> mOptionalQueryMap;

    public NTMapSpotKey(@NonNull List<String> tagList, @NonNull String product, @NonNull AngleUnit coordUnit) {
        this(tagList, product, coordUnit, null);
    }

    public NTMapSpotKey(@NonNull List<String> tagList,
                        @NonNull String product, @NonNull AngleUnit coordUnit,
                        @Nullable Map<String, String> optionalQueryMap) {
        mTagList = tagList;
        // Computed once, e.g. ["a", "b"] gives "a.b". The list itself is kept by reference, so
        // later changes to it alter equals and hashCode but not getTags.
        mTags = TextUtils.join(".", tagList);
        mProduct = product;
        mCoordUnit = coordUnit;
        mOptionalQueryMap = optionalQueryMap;
    }

    @NonNull
    public List<String> getTagList() {
        return mTagList;
    }

    @NonNull
    public String getTags() {
        return mTags;
    }

    @NonNull
    public String getProduct() {
        return mProduct;
    }

    @NonNull
    public AngleUnit getCoordUnit() {
        return mCoordUnit;
    }

    @Nullable
    public Map<String, String> getOptionalQueryMap() {
        return mOptionalQueryMap;
    }

    @Override
    public int hashCode() {
        // Uses List.hashCode, so tag order matters: [a, b] and [b, a] produce different keys.
        return mTagList.hashCode() ^ mProduct.hashCode() ^ mCoordUnit.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapSpotKey) {
            NTMapSpotKey key = (NTMapSpotKey) obj;
            return equals(key);
        }
        return false;
    }

    private boolean equals(NTMapSpotKey key) {
        return mTagList.equals(key.mTagList)
                && mProduct.equals(key.mProduct)
                && mCoordUnit.equals(key.mCoordUnit);
    }

}
