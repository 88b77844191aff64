/*
 * Builds the request URL for domestic annotation data from a base URL, a language parameter, a
 * dot-joined mesh list under a chosen key, free-form parameters and the entries of the supplied
 * listener. All calls append to one Uri.Builder in call order, so makeURL comes last, and
 * clearQuery resets every parameter before reuse, including any query part of the base URL.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.domestic.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 国内用注記データ取得用のURLを構築するクラス。
 *
 */
public class NTDomesticMapAnnotationUriBuilder {
    // パラメータキー
    private final String DEFAULT_MESH_KEY = "mesh";
    /**
     * Parameter name for the code passed to appendQueryLanguageParam.
     */
    private static final String LANG_KEY = "lang";

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    /**
     * コンストラクタ。
     *
     * @param baseUrl データ取得先URL
     * @param query クエリ
     */
    public NTDomesticMapAnnotationUriBuilder(String baseUrl, WebQueryListener query) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        mUserQuery = query;
    }

    /**
     * 言語パラメータを追加します。
     *
     * @param langCode ランゲージコード
     */
    public void appendQueryLanguageParam(String langCode) {
        // Calling this again adds a second lang parameter instead of replacing the first.
        mBuilder.appendQueryParameter(LANG_KEY, langCode);
    }

    /**
     * メッシュコードを作成します。
     *
     * @param meshList メッシュコードリスト
     */
    public void appendQueryMeshList(List<String> meshList) {
        // Uses the "mesh" key; the two-argument overload takes a caller-chosen key.
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    /**
     * メッシュコードを作成します。
     *
     * @param key クエリのキー
     * @param meshList メッシュコードリスト
     */
    public void appendQueryMeshList(String key, List<String> meshList) {
        // Null or empty lists add nothing, so no empty mesh parameter appears.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String mesh : meshList) {
            // Each mesh gets a trailing '.', so ["5339","5340"] gives "5339.5340." before
            // deleteCharFromEnd(1, sb) runs.
            sb.append(mesh).append(".");
        }
        MinSdkProvider.deleteCharFromEnd(1, sb);
        mBuilder.appendQueryParameter(key, sb.toString());
    }

    /**
     * クエリパラメータの追加をします。
     *
     * @param key クエリのキー
     * @param val クエリの値
     */
    public void appendQueryParameter(String key, String val) {
        // Values are percent-encoded by Uri.Builder; repeated keys are appended, not replaced.
        mBuilder.appendQueryParameter(key, val);
    }

    /**
     * クエリをクリアします。
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URLを作成します。
     */
    public String makeURL() {
        if (mUserQuery != null) {
            // The cast throws ClassCastException unless the listener also implements ParamSource;
            // calling makeURL twice without clearQuery appends these entries twice.
            Iterator<Map.Entry<String, String>> iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }

}
