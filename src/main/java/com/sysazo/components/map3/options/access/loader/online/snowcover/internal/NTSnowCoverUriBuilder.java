/*
 * Builds request URLs from a base URI string, an optional already-encoded path and query
 * parameters added by the caller. makeURL appends every entry of the user query's map after the
 * caller's parameters and returns the built string; because those entries go into the same
 * builder, a further makeURL call without clearQuery adds them a second time.
 */
package com.sysazo.components.map3.options.access.loader.online.snowcover.internal;

import app.loader.WebQueryListener;

import params.ParamSource;


import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

/**
 * 積雪情報URIビルダー
 */
public class NTSnowCoverUriBuilder {

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    public NTSnowCoverUriBuilder(String uriStr, WebQueryListener userQuery) {
        this(uriStr, null, userQuery);
    }

    public NTSnowCoverUriBuilder(String uriStr, String schemePath, WebQueryListener userQuery) {
        mBuilder = Uri.parse(uriStr).buildUpon();
        if (schemePath != null) {
            // appendEncodedPath does not escape its argument, so schemePath must already be
            // percent-encoded.
            mBuilder.appendEncodedPath(schemePath);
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
            Iterator<Map.Entry<String, String>> entryIterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, String> param = entryIterator.next();
                mBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return mBuilder.build().toString();
    }

}
