/*
 * Builds request URLs from a base URI and an optional pre-encoded path, to which callers append
 * query parameters and a dot-joined mesh list. makeURL then appends each entry of the user query's
 * parameter map and renders the URL. A single Uri.Builder holds all state, so a reused instance
 * needs clearQuery before each new URL.
 */
package com.sysazo.components.map3.options.access.loader.online.map.world.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NTMapUriBuilder {

    private static final String WORLDWIDE_KEY = "worldwide";

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    private final String DEFAULT_MESH_KEY = "mesh";

    public NTMapUriBuilder(String baseUri, WebQueryListener userQuery) {
        this(baseUri, null, userQuery);
    }

    public NTMapUriBuilder(String baseUri, String pathParams, WebQueryListener userQuery) {
        super();
        // The path is appended as already encoded, so it must be escaped beforehand; a null path
        // keeps the base URI's path.
        mBuilder = Uri.parse(baseUri).buildUpon();

        if (pathParams != null) {
            mBuilder.appendEncodedPath(pathParams);
        }

        mUserQuery = userQuery;
    }

    public void appendQueryMeshList(String key, List<String> meshList) {
        if (meshList != null && !meshList.isEmpty()) {
            StringBuilder meshListStr = new StringBuilder();
            // Each mesh is followed by a dot, so ["a", "b"] builds "a.b." before deleteCharFromEnd
            // is called with 1; a null or empty list adds no parameter.
            for (String mesh : meshList) {
                meshListStr.append(mesh);
                meshListStr.append(".");
            }
            MinSdkProvider.deleteCharFromEnd(1, meshListStr);
            mBuilder.appendQueryParameter(key, meshListStr.toString());
        }
    }

    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void appendQueryWorldwideParam(boolean worldwide) {
        // Adds "worldwide=true" or "worldwide=false".
        mBuilder.appendQueryParameter(WORLDWIDE_KEY, Boolean.valueOf(worldwide).toString());
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        if (mUserQuery != null) {
            // mUserQuery must also be a ParamSource or this cast throws ClassCastException; its
            // entries follow the parameters already added.
            Iterator<Map.Entry<String, String>> iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                mBuilder.appendQueryParameter(next.getKey(), next.getValue());
            }
        }
        return mBuilder.build().toString();
    }

}
