/*
 * Builds a spot request URL by appending query parameters to a base URL held in one mutable Uri
 * builder. Each append method adds its parameter only when given a usable value, and parameters
 * appear in call order. makeUrl then adds the datum parameter, always "tokyo", and returns the
 * string, while the builder keeps everything appended between calls.
 */
package com.sysazo.components.map3.options.access.loader.online.mapspot.internal;

import traffic.regulation.AngleUnit;

import app.log.MinSdkProvider;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTMapSpotUriBuilder {

    private final static String URL_PARAM_PRODUCT = "product";
    private final static String URL_PARAM_MESH = "mesh";
    private final static String URL_PARAM_DATUM = "datum";
    private final static String URL_PARAM_COORD_UNIT = "coord-unit";
    private final static String URL_PARAM_TAG = "tag";

    private final Uri.Builder mBuilder;

    private final String mDatumValue;

    public NTMapSpotUriBuilder(@NonNull final String baseUrl) {
        // Query parameters already in baseUrl are kept, and appended ones follow them.
        mBuilder = Uri.parse(baseUrl).buildUpon();
        mDatumValue = "tokyo";
    }

    public void appendOptionalQueryMap(@Nullable final Map<String, String> customQueryMap) {
        if (customQueryMap != null && !customQueryMap.isEmpty()) {
            final Set<String> keys = customQueryMap.keySet();
            for (String key : keys) {
                final String value = customQueryMap.get(key);
                // Pairs are added in the map's iteration order; appendQueryParameter encodes both
                // key and value.
                mBuilder.appendQueryParameter(key, value);
            }
        }
    }

    public void appendQueryCoordUnit(@Nullable final AngleUnit angleUnit) {
        if (angleUnit == null) return;
        mBuilder.appendQueryParameter(URL_PARAM_COORD_UNIT, angleUnit.label);
    }

    public void appendQueryMeshList(@Nullable final List<String> meshCodeList) {
        if (meshCodeList == null || meshCodeList.isEmpty()) return;
        final StringBuilder builder = new StringBuilder();
        // Each code gets a trailing dot, so the list 533945, 533946 leaves "533945.533946." in the
        // builder before the next call.
        for(String meshCode : meshCodeList) {
            builder.append(meshCode);
            builder.append('.');
        }
        MinSdkProvider.deleteCharFromEnd(1, builder);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
    }

    public void appendQueryProduct(@Nullable final String product) {
        if (TextUtils.isEmpty(product)) return;
        mBuilder.appendQueryParameter(URL_PARAM_PRODUCT, product);
    }

    public void appendQueryTags(@Nullable final String tags) {
        if (TextUtils.isEmpty(tags)) return;
        mBuilder.appendQueryParameter(URL_PARAM_TAG, tags);
    }

    public void clearQuery() {
        // Removes the whole query, including any parameters that came with baseUrl.
        mBuilder.clearQuery();
    }

    public String makeUrl() {
        // Appended on every call, so calling makeUrl twice without clearQuery adds datum twice.
        mBuilder.appendQueryParameter(URL_PARAM_DATUM, mDatumValue);
        return mBuilder.build().toString();
    }
}
