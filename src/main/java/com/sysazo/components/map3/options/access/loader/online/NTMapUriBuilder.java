/*
 * Builds a request URL from a base URL, an optional sub path and query parameters, then appends
 * the user query entries when makeURL produces the string. All methods write to one Uri.Builder,
 * so the order of calls sets the order of the parameters.
 */
package com.sysazo.components.map3.options.access.loader.online;

import app.loader.WebQueryListener;
import params.ParamSource;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * マップサービスへのリクエストのURLを生成するクラスです.
 */
public class NTMapUriBuilder {

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;
    /**
     * Key used when appendQueryMeshList is called without one.
     */
    private final String DEFAULT_MESH_KEY = "mesh";

    /**
     * @param baseUrl ベースURL.
     * @param userQuery パラメータ一覧を保持するインターフェース.
     */
    public NTMapUriBuilder(String baseUrl, WebQueryListener userQuery) {
        this(baseUrl, null, userQuery);
    }

    /**
     * @param baseUrl ベースURL.
     * @param subPath パス.
     * @param userQuery パラメータ一覧を保持するインターフェース.
     */
    public NTMapUriBuilder(String baseUrl, String subPath, WebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (subPath != null) {
            // Appended as already encoded, so reserved characters in the sub path are kept as
            // written.
            mBuilder.appendEncodedPath(subPath);
        }
        mUserQuery = userQuery;
    }

    /**
     * メッシュコードのパラメータを追加します.
     *
     * @param meshCodeArray メッシュコードの配列.
     */
    public void appendQueryMeshList(List<String> meshCodeArray) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshCodeArray);
    }

    /**
     * メッシュコードのパラメータを追加します.
     *
     * @param key メッシュコードのキー.
     * @param meshCodeArray メッシュコードの配列.
     */
    public void appendQueryMeshList(String key, List<String> meshCodeArray) {
        // A null or empty list adds no parameter at all, not even an empty one.
        if (meshCodeArray == null || meshCodeArray.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String meshCode : meshCodeArray) {
            sb.append(meshCode).append(".");
        }
        // Drops the trailing dot, so ["533945", "533946"] becomes "533945.533946".
        sb.deleteCharAt(sb.length() - 1);
        mBuilder.appendQueryParameter(key, sb.toString());
    }

    /**
     * パラメータを追加します.
     *
     * @param key キー.
     * @param value パラメータ.
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * クエリを削除します.
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * リクエストURLを生成します.
     *
     * @return リクエストURL.
     */
    public String makeURL() {
        if (mUserQuery != null) {
            // Casts the listener to ParamSource and appends each of its map entries after every
            // parameter added so far.
            Iterator it = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                mBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }
}
