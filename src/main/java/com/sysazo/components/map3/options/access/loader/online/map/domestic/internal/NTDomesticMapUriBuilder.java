/*
 * Builds a request URL for map data from a base URL, an optional path, and query parameters. Mesh
 * numbers are joined into one parameter value. Entries from the external WebQueryListener are
 * appended only when makeURL runs. All calls share one Uri.Builder, so parameters accumulate in
 * the order they are added.
 */
package com.sysazo.components.map3.options.access.loader.online.map.domestic.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * マップのURL作成用に外部の引数をまとめたクラス
 */
public class NTDomesticMapUriBuilder {
    /** MESH番号のクエリキー */
    private final String DEFAULT_MESH_KEY = "mesh";
    /** URLビルダー */
    private final Uri.Builder mBuilder;
    /** 外部クエリ */
    private final WebQueryListener mUserQuery;

    public NTDomesticMapUriBuilder(String baseUrl, WebQueryListener userQuery) {
        this(baseUrl, null, userQuery);
    }

    public NTDomesticMapUriBuilder(String baseUrl, String path, WebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (path != null) {
            // The path is appended without further encoding, so the caller must pass segments that
            // are already encoded.
            mBuilder.appendEncodedPath(path);
        }

        mUserQuery = userQuery;
    }

    /**
     * MESH番号のクエリを設定します．
     *
     * @param queries MESH番号のリスト
     */
    public void appendQueryMeshList(List<String> queries) {
        appendQueryMeshList(DEFAULT_MESH_KEY, queries);
    }

    /**
     * MESH番号のクエリを指定した値で設定します.
     *
     * @param key     クエリーキー
     * @param queries MESH番号のリスト
     */
    public void appendQueryMeshList(String key, List<String> queries) {
        // A null or empty list adds no mesh parameter at all.
        if (queries == null || queries.isEmpty()) {
            return;
        }
        final StringBuilder builder = new StringBuilder();
        // Values are joined with dots. For example, ["5339", "5340"] becomes "5339.5340.", and the
        // trailing dot is then removed to give "5339.5340".
        for (String queryValue : queries) {
            builder.append(queryValue);
            builder.append(".");
        }
        // 末尾の区切り文字を削除
        MinSdkProvider.deleteCharFromEnd(1, builder);
        mBuilder.appendQueryParameter(key, builder.toString());
    }

    /**
     * クエリーを設定します．
     *
     * @param key   キー
     * @param value 値
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * クエリーを全て削除します.
     */
    public void clearQuery() {
        // This removes every parameter, mesh lists included, but keeps the base URL and path.
        mBuilder.clearQuery();
    }

    /**
     * URLを作成します.
     *
     * @return URL
     */
    public String makeURL() {
        // 外部クエリの追加
        if (mUserQuery != null) {
            // The listener must also implement ParamSource, or this cast throws
            // ClassCastException. Each map entry becomes a parameter after those already added.
            Iterator<Map.Entry<String, String>> it = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        return mBuilder.build().toString();
    }
}
