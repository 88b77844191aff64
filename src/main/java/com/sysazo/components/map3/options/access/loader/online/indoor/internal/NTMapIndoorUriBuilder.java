/*
 * Builds request URLs for indoor map loading on top of an Android Uri.Builder. The constructor
 * parses a base URL and can append a path that is already encoded; the append methods add query
 * parameters, and makeURL adds the caller-supplied parameters and renders the string. The builder
 * is kept between calls, so parameters pile up until clearQuery is called.
 */
package com.sysazo.components.map3.options.access.loader.online.indoor.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NTMapIndoorUriBuilder {
    private final String DEFAULT_MESH_KEY = "mesh";
    private final Uri.Builder mBuilder;
    /**
     * Optional source of extra query parameters; when it is not null it must also be a
     * ParamSource, because makeURL casts it.
     */
    private final WebQueryListener mUserQuery;

    public NTMapIndoorUriBuilder(String url, WebQueryListener userQuery) {
        this(url, null, userQuery);
    }

    public NTMapIndoorUriBuilder(String url, String path, WebQueryListener userQuery) {
        this.mBuilder = Uri.parse(url).buildUpon();
        if (path != null) {
            this.mBuilder.appendEncodedPath(path);
        }
        this.mUserQuery = userQuery;
    }

    /**
     * Joins the meshes into one parameter value, so ["a", "b"] gives "a.b"; a null or empty list
     * adds nothing.
     */
    public void appendQueryMeshList(String key, List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        // Meshes are joined with '.', the trailing separator is dropped
        StringBuilder meshSb = new StringBuilder();
        for (String mesh : meshList) {
            meshSb.append(mesh);
            meshSb.append(".");
        }
        MinSdkProvider.deleteCharFromEnd(1, meshSb);
        this.mBuilder.appendQueryParameter(key, meshSb.toString());
    }

    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList("mesh", meshList);
    }

    public void appendQueryParameter(String key, String value) {
        this.mBuilder.appendQueryParameter(key, value);
    }

    public void clearQuery() {
        this.mBuilder.clearQuery();
    }

    /**
     * Each call appends the user parameters again to the same builder, so a second call repeats
     * them. Their keys and values must be strings, and Uri.Builder encodes them.
     */
    public String makeURL() {
        WebQueryListener userQuery = this.mUserQuery;
        if (userQuery != null) {
            Iterator it = ((ParamSource) userQuery).asMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                this.mBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return this.mBuilder.build().toString();
    }
}
