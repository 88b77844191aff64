/*
 * Builds the request URL for boundary polygon data from a base URL, a dot-joined code parameter
 * and any extra parameters from the supplied listener. All calls append to one Uri.Builder, so
 * appendQueryMeshList comes before makeURL, and clearQuery resets it before reuse.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 境界線ポリゴンのデータ取得用のURLを構築するクラス
 *
 */
public class NTAdministrativePolygonUriBuilder {
    // パラメータキー
    private static final String URL_PARAM_CODE = "code";

    private final Uri.Builder mBuilder;
    /**
     * May be null; when set it must also implement ParamSource, because makeURL casts it.
     */
    private final WebQueryListener mUserQuery;

    /**
     * コンストラクタ。
     *
     * @param baseUrl データ取得先URL
     * @param query クエリ
     */
    public NTAdministrativePolygonUriBuilder(@NonNull String baseUrl, WebQueryListener query) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        mUserQuery = query;
    }

    /**
     * コードが入ります
     *
     * @param codes 取得したい行政コードのリスト
     */
    public void appendQueryMeshList(List<String> codes) {
        // Null or empty lists add nothing, so no empty code parameter appears.
        if (codes == null || codes.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (String cd : codes) {
            // Each code is followed by '.', so ["13101","13102"] gives "13101.13102." before
            // deleteCharFromEnd(1, sb) runs.
            sb.append(cd).append('.');
        }
        MinSdkProvider.deleteCharFromEnd(1, sb);

        mBuilder.appendQueryParameter(URL_PARAM_CODE, sb.toString());
    }

    /**
     * クエリをクリアします。
     */
    public void clearQuery() {
        // Also drops any query part that came with the base URL.
        mBuilder.clearQuery();
    }

    /**
     * URLを作成します。
     */
    public String makeURL() {
        if (mUserQuery != null) {
            // The cast throws ClassCastException when the listener is not a ParamSource; a second
            // makeURL without clearQuery appends these entries again.
            Iterator<Map.Entry<String, String>> iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }

}
