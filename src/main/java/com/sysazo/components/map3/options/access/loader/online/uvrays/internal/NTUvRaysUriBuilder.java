/*
 * Builds a request URL by parsing a base URL once and adding named query parameters to one
 * Uri.Builder that persists between calls. makeURL renders whatever is currently appended, so to
 * reuse an instance, call clearQuery before appending a new set of parameters, or earlier
 * parameters stay in the URL.
 */
package com.sysazo.components.map3.options.access.loader.online.uvrays.internal;

import app.log.MinSdkProvider;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;

public class NTUvRaysUriBuilder {

    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    private static final String URL_PARAM_CONVERT_TIME = "convert-time";
    private static final String URL_PARAM_MESH = "mesh";
    private static final String URL_PARAM_VERSION = "version";

    /**
     * Holds the parsed base URL plus every parameter appended since the last clearQuery.
     */
    private final Uri.Builder mBuilder;

    public NTUvRaysUriBuilder(@NonNull String baseUrl) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
    }

    public void appendQueryCellType(@NonNull String cellType) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    public void appendQueryConvertTime(@Nullable String convertTime) {
        // A null or empty convert time adds no parameter at all, unlike the other appenders, which
        // always add one.
        if (TextUtils.isEmpty(convertTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_CONVERT_TIME, convertTime);
    }

    /**
     * メッシュ名を '.' 区切りで連結してクエリに追加する
     */
    public void appendQueryMeshList(List<String> meshList) {
        // A null or empty list adds no mesh parameter.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        StringBuilder queryBuilder = new StringBuilder();
        Iterator<String> meshListIterator = meshList.iterator();
        // Every name, including the last, is followed by '.', so ["a", "b"] gives "a.b." before
        // trimming.
        while (meshListIterator.hasNext()) {
            queryBuilder.append(meshListIterator.next());
            queryBuilder.append('.');
        }
        // 末尾の区切り文字を削除
        MinSdkProvider.deleteCharFromEnd(1, queryBuilder);

        mBuilder.appendQueryParameter(URL_PARAM_MESH, queryBuilder.toString());
    }

    public void appendQueryVersion(@NonNull String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    public void clearQuery() {
        // Drops only the query parameters; the scheme, host and path from the base URL remain.
        mBuilder.clearQuery();
    }

    public String makeURL() {
        // build does not reset the builder, so repeated calls return the same URL until the query
        // changes.
        return mBuilder.build().toString();
    }

}
