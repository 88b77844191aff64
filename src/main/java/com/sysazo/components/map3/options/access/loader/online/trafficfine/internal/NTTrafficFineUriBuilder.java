/*
 * Builds request URLs by adding query parameters to one Uri.Builder, created from a base URL and
 * an optional encoded path. A mesh list becomes a single dot-joined parameter, under "std-mesh"
 * unless a key is given. makeURL appends every entry of the user query source before building the
 * string. Because the builder is kept and reused, clearQuery must be called between URLs:
 * parameters accumulate, and each makeURL call appends the user entries again.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficfine.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NTTrafficFineUriBuilder {

    private final Uri.Builder mBuilder;

    private final String DEFAULT_QUERY_KEY_STD_MESH = "std-mesh";
    private static final String QUERY_KEY_OFFSET = "offset";

    private final WebQueryListener mUserQuery;

    public void appendQueryMeshList(List<String> mesh_list) {
        appendQueryMeshList(DEFAULT_QUERY_KEY_STD_MESH, mesh_list);
    }

    public NTTrafficFineUriBuilder(String base_url, WebQueryListener user_query) {
        this(base_url, null, user_query);
    }

    public NTTrafficFineUriBuilder(String base_url, String encoded_path, WebQueryListener user_query) {
        // The encoded path is appended as given, without further encoding.
        mBuilder = Uri.parse(base_url).buildUpon();
        if (encoded_path != null) {
            mBuilder.appendEncodedPath(encoded_path);
        }
        mUserQuery = user_query;
    }

    /**
     * パラメータにメッシュ一覧を追加する。
     *
     * @param key_row   キー
     * @param mesh_list メッシュ一覧
     */
    public void appendQueryMeshList(final String key_row, final List<String> mesh_list) {

        // A null or empty list adds no parameter at all, not even the key.
        if (mesh_list == null || mesh_list.isEmpty()) {
            return;
        }

        // Each mesh is followed by a dot, and deleteCharFromEnd(1, ...) is then applied to the
        // trailing separator: ["a", "b"] gives "a.b." before that call.
        final StringBuilder mesh_builder = new StringBuilder();
        for (final String mesh : mesh_list) {
            mesh_builder.append(mesh);
            mesh_builder.append(".");
        }
        MinSdkProvider.deleteCharFromEnd(1, mesh_builder);
        // Uri.Builder percent-encodes the key and the joined value.
        mBuilder.appendQueryParameter(key_row, mesh_builder.toString());
    }

    /**
     * オフセットをパラメータに追加する。
     *
     * @param offset オフセット値
     */
    public void appendQueryOffsetParam(final int offset) {
        mBuilder.appendQueryParameter(QUERY_KEY_OFFSET, String.valueOf(offset));
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        // User entries come after the builder's own parameters, so for a repeated key the URL
        // carries both values in that order.
        if (mUserQuery != null) {
            Iterator iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                mBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }
}
