/*
 * Turns a base path, an optional encoded sub path and query parameters into a URL string. Callers
 * add parameters one at a time, then call makeURL, which also appends every entry of the user
 * query. The user query must be a ParamSource, because makeURL casts it. Its entries go into the
 * same builder, so they pile up across makeURL calls unless clearQuery runs in between.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon.internal;

import app.loader.WebQueryListener;

import params.ParamSource;


import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

public class NTTyphoonUriBuilder {

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    public NTTyphoonUriBuilder(String basePath, WebQueryListener userQuery) {
        this(basePath, null, userQuery);
    }

    public NTTyphoonUriBuilder(String basePath, String subPath, WebQueryListener userQuery) {
        mBuilder = Uri.parse(basePath).buildUpon();
        if (subPath != null) {
            // appendEncodedPath takes the sub path as already encoded, so its slashes and escapes
            // are kept as they are.
            mBuilder.appendEncodedPath(subPath);
        }
        mUserQuery = userQuery;
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        if (mUserQuery != null) {
            Iterator<Map.Entry<String, String>> queryItr = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (queryItr.hasNext()) {
                Map.Entry<String, String> entry = queryItr.next();
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return mBuilder.build().toString();
    }

}
