/*
 * Builds customized route info request URLs from a base URL parsed once, joining mesh names with
 * '.' into a single mesh parameter. clearQuery resets the query so one instance can build each
 * batch's URL in turn.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo.internal;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * カスタマイズドルート属性取得用Builder.<br>
 *
 */
public class NTCustomizedRouteInfoUriBuilder {

    private static final String URL_PARAM_MESH = "mesh";
    private final Uri.Builder mBuilder;

    public NTCustomizedRouteInfoUriBuilder(@NonNull String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    public void appendQueryMeshList(List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder meshBuilder = new StringBuilder();
        for (String mesh : meshList) {
            meshBuilder.append(mesh);
            // For meshes a and b the value becomes "a.b" once the trailing dot is removed;
            // Uri.Builder leaves the dot unencoded.
            meshBuilder.append('.');
        }
        // 末尾の区切り文字を削除
        meshBuilder.deleteCharAt(meshBuilder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshBuilder.toString());
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }
}
