/*
 * Builds elevation request URLs by adding query parameters to one Uri.Builder made from a fixed
 * base URL, and the base path stays the same between URLs. Callers clear the query, append the
 * mesh list, version and cell type, then call makeURL.
 */
package com.sysazo.components.map3.options.access.loader.online.elevation.internal;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

public class NTElevationUriBuilder {

    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    private static final String URL_PARAM_VERSION = "version";
    private static final String URL_PARAM_MESH = "mesh";

    /**
     * Parsed once from the base URL and reused; only its query changes.
     */
    private final Uri.Builder mBuilder;

    public NTElevationUriBuilder(@NonNull String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    public void appendQueryCellType(@NonNull String value) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, value);
    }

    /**
     * A null or empty list adds no mesh parameter at all.
     */
    public void appendQueryMeshList(List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        // Names are joined with '.', and the trailing dot is then removed, so ["A", "B"] becomes
        // "A.B".
        StringBuilder meshValue = new StringBuilder();
        for (String mesh : meshList) {
            meshValue.append(mesh);
            meshValue.append('.');
        }
        // 最後の文字を削除
        meshValue.deleteCharAt(meshValue.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshValue.toString());
    }

    public void appendQueryVersion(@NonNull String value) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, value);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }
}
