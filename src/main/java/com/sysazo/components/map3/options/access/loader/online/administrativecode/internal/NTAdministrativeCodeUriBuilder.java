/*
 * Builds request URLs by parsing a base URL into an Android Uri.Builder and adding query
 * parameters to it. The parameters are a code-level value that is added only at high zoom, a
 * dot-joined list of mesh codes, and the user queries from the listener, which makeURL adds just
 * before building. A caller runs clearQuery, then the append methods it needs, then makeURL,
 * because the builder keeps every parameter added since the last clear.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativecode.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * コードURL生成のビルダークラス。
 */
public class NTAdministrativeCodeUriBuilder {

    /**
     * コード指定タイプ(メッシュ)
     */
    private static final String URL_PARAM_MESH = "mesh";

    /**
     * コード指定タイプ（種類）
     */
    private static final String URL_PARAM_CODE_LEVEL = "code-level";

    /**
     * 小字を指定
     */
    private static final String CODE_LEVEL_KOAZA = "koaza";
    /**
     * Zoom 17.0 or more adds code-level=koaza; below it no code-level parameter is added at all.
     */
    private static final float KOAZA_ZOOM_LEVEL = 17.0f;

    /**
     * Holds the parsed base URL plus every parameter appended since the last clearQuery.
     */
    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    public NTAdministrativeCodeUriBuilder(@NonNull String baseUrl, WebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        mUserQuery = userQuery;
    }

    /**
     * コード指定タイプ(種類)のクエリを設定
     *
     * @param zoom 大字/小字を判定するズーム
     */
    public void appendQueryCodeLevel(float zoom) {
        if (zoom >= KOAZA_ZOOM_LEVEL) {
            mBuilder.appendQueryParameter(URL_PARAM_CODE_LEVEL, CODE_LEVEL_KOAZA);
        }
    }

    /**
     * メッシュを指定してURLクエリを追加する
     *
     * @param meshList メッシュリスト
     */
    public void appendQueryMeshList(List<String> meshList) {
        // A null or empty list adds no mesh parameter. For ["533945", "533946"] the loop builds
        // "533945.533946." and trimming one trailing character gives "533945.533946".
        if (meshList != null && !meshList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (String meshCode : meshList) {
                builder.append(meshCode);
                builder.append('.');
            }
            // 末尾の"."を削除
            MinSdkProvider.deleteCharFromEnd(1, builder);

            mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
        }
    }

    /**
     * 設定されたクエリをクリアする
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * User queries are appended after any mesh or code-level parameters, so they come last in the
     * URL; Uri.Builder percent-encodes each key and value.
     */
    public String makeURL() {
        // ユーザークエリを追加する
        if (mUserQuery != null) {
            // The builder keeps its state, so each call appends the user queries again. Callers
            // clear the query first. The cast requires the listener to be a ParamSource.
            Iterator<Map.Entry<String, String>> iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String val = entry.getValue();
                mBuilder.appendQueryParameter(key, val);
            }
        }
        return mBuilder.build().toString();
    }
}
