/*
 * Builds a request URL from a base URL string. Callers add query parameters, including a list of
 * mesh codes joined with periods into one value. They may also store a separate map of extra
 * parameters, which makeURL appends at the end before returning the string. clearQuery removes the
 * builder's query but not the stored map, so the next makeURL adds those extra entries again.
 */
package com.sysazo.components.map3.options.access.loader.online.meshcluster.internal;

import app.log.MinSdkProvider;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTMeshClusterUriBuilder {

    private final Uri.Builder mBuilder;
    private final Map<String, String> mQueryParamMap;
    private final String DEFAULT_MESH_KEY = "mesh";

    /**
     * meshをクエリにセットする<br/>
     * ListをString型に変換し、keyの値を自動で補填する<br/>
     * 例：mesh=xxxxxxx.xxxxxxx.xxxxxxx
     *
     * @param meshList mesh情報リスト
     */
    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    /**
     * meshをクエリにセットする<br/>
     * ListをString型に変換する<br/>
     * 例：mesh=xxxxxxx.xxxxxxx.xxxxxxx
     *
     * @param key      キー
     * @param meshList mesh情報リスト
     */
    public void appendQueryMeshList(String key, List<String> meshList) {
        // A null or empty list adds no parameter at all, rather than an empty one.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        // MeshCode連結
        StringBuilder meshListBuilder = new StringBuilder();
        // Each code is followed by a period; for example, ["a", "b"] gives "a.b." before the
        // trailing period is trimmed, leaving "a.b".
        for (String meshCode : meshList) {
            meshListBuilder.append(meshCode).append(".");
        }

        // 末尾のピリオド削除
        MinSdkProvider.deleteCharFromEnd(1, meshListBuilder);

        mBuilder.appendQueryParameter(key, meshListBuilder.toString());
    }

    /**
     * コンストラクタ
     *
     * @param uriString ベースURL
     */
    public NTMeshClusterUriBuilder(String uriString) {
        mBuilder = Uri.parse(uriString).buildUpon();
        mQueryParamMap = new HashMap<>();
    }

    /**
     * クエリにパラメータを追加する
     *
     * @param key   キー
     * @param value 値
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * 追加クエリをセットする
     *
     * @param queryMap Map<String,String> 追加したいクエリ
     */
    public void appendUserQueryParams(Map<String, String> queryMap) {
        // The new map replaces any previously stored one rather than merging with it, and a null
        // map makes putAll throw NullPointerException.
        mQueryParamMap.clear();
        mQueryParamMap.putAll(queryMap);
    }

    /**
     * クエリをクリアする
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URLの作成
     *
     * @return String:URL
     */
    public String makeURL() {
        if (mQueryParamMap != null) {
            for (Map.Entry<String, String> entry : mQueryParamMap.entrySet()) {
                // Entries come out in HashMap order, so their position in the query is not fixed,
                // and each makeURL call appends them to the builder again.
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }

}
