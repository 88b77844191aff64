/*
 * Assembles a request URL for landmark queries from a base domain and an optional service path.
 * Callers append parameters such as an extension and a joined list of landmark names. makeURL then
 * adds the listener's parameters last and builds the string. One builder is kept across calls, so
 * parameters accumulate until clearQuery is called.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NTLandmarkUriBuilder {

    private final String DEFAULT_QUERY_KEY_LANDMARK_NAME = "name";
    private final String QUERY_KEY_EXTENSION = "extension";

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    public NTLandmarkUriBuilder(String domain, WebQueryListener userQuery) {
        this(domain, null, userQuery);
    }

    public NTLandmarkUriBuilder(String domain, String servicePath, WebQueryListener userQuery) {
        mBuilder = Uri.parse(domain).buildUpon();
        if (servicePath != null) {
            // Appended as already encoded, so slashes in the service path stay path separators.
            mBuilder.appendEncodedPath(servicePath);
        }
        mUserQuery = userQuery;
    }

    public void appendQueryExtension(String extension) {
        if (extension == null) {
            return;
        }
        mBuilder.appendQueryParameter(QUERY_KEY_EXTENSION, extension);
    }

    public void appendQueryLandmarkNameList(List<String> landmarkNameList) {
        appendQueryLandmarkNameList(DEFAULT_QUERY_KEY_LANDMARK_NAME, landmarkNameList);
    }

    /**
     * Joins the names with "." between them into one parameter, so [a, b, c] becomes name=a.b.c. A
     * null or empty list adds nothing.
     */
    public void appendQueryLandmarkNameList(String queryKey, List<String> landmarkNameList) {
        if (landmarkNameList == null || landmarkNameList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String landmarkName : landmarkNameList) {
            sb.append(landmarkName);
            sb.append(".");
        }
        // Drop the trailing separator
        int deleteLength = ".".length() * 1;
        MinSdkProvider.deleteCharFromEnd(deleteLength, sb);
        mBuilder.appendQueryParameter(queryKey, sb.toString());
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        if (mUserQuery != null) {
            // The listener must also be a ParamSource, or the cast throws ClassCastException. Each
            // call appends these entries again, so calling makeURL twice repeats them unless the
            // query is cleared in between.
            Iterator<Map.Entry<String, String>> entryIterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, String> entryMap = entryIterator.next();
                mBuilder.appendQueryParameter(entryMap.getKey(), entryMap.getValue());
            }
        }
        return mBuilder.build().toString();
    }
}
