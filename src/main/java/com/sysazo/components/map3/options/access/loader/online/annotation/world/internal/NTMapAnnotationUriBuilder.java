/*
 * Builds a request URL by adding query parameters to a parsed base URI and rendering it as a
 * string. Listener entries are added only when the URL is rendered. makeURL works on a copy, so it
 * can be called repeatedly without changing the accumulated parameters.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.world.internal;

import app.loader.WebQueryListener;

import params.ParamSource;


import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NTMapAnnotationUriBuilder {
    private static final String LANG_KEY = "lang";
    private static final String PREFER_DEFAULT_KEY = "prefer-default";
    private static final String WORLDWIDE_KEY = "worldwide";
    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;
    private final String DEFAULT_MESH_KEY = "mesh";

    public void appendQueryMeshList(List<String> list) {
        appendQueryMeshList(DEFAULT_MESH_KEY, list);
    }

    /**
     * Joins the list into one parameter value separated by dots, and adds nothing for a null or
     * empty list; for example ["a","b"] becomes "a.b." in the loop, then "a.b".
     */
    public void appendQueryMeshList(String str, List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        for (String str2 : list) {
            sb2.append(str2);
            sb2.append(".");
        }
        // Drop the trailing separator
        sb2.deleteCharAt(sb2.length() - 1);
        this.mBuilder.appendQueryParameter(str, sb2.toString());
    }

    /**
     * The listener may be null, in which case makeURL adds no extra parameters.
     */
    public NTMapAnnotationUriBuilder(String str, WebQueryListener webQueryListener) {
        this.mBuilder = Uri.parse(str).buildUpon();
        this.mUserQuery = webQueryListener;
    }

    public void appendQueryLanguageParam(String str) {
        this.mBuilder.appendQueryParameter(LANG_KEY, str);
    }

    public void appendQueryParameter(String str, String str2) {
        this.mBuilder.appendQueryParameter(str, str2);
    }

    /**
     * Adds the literal string "true" or "false".
     */
    public void appendQueryPreferDefaultParam(boolean z10) {
        this.mBuilder.appendQueryParameter(PREFER_DEFAULT_KEY, Boolean.toString(z10));
    }

    public void appendQueryWorldwideParam(boolean z10) {
        this.mBuilder.appendQueryParameter(WORLDWIDE_KEY, Boolean.valueOf(z10).toString());
    }

    /**
     * Removes every parameter appended so far; the base scheme, authority and path stay.
     */
    public void clearQuery() {
        this.mBuilder.clearQuery();
    }

    public String makeURL() {
        WebQueryListener webQueryListener = this.mUserQuery;
        Uri.Builder builder = this.mBuilder.build().buildUpon();
        if (webQueryListener != null) {
            // This writes into a copy of the builder, so each call appends the listener's entries
            // exactly once.
            Iterator it = ((ParamSource) webQueryListener).asMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry next = (Map.Entry) it.next();
                builder.appendQueryParameter((String) next.getKey(), (String) next.getValue());
            }
        }
        return builder.build().toString();
    }
}
