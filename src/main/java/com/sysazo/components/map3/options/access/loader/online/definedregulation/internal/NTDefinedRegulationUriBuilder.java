/*
 * Builds a regulation request URL. The domain is parsed into one Uri.Builder, an optional encoded
 * service path is appended, and callers then add mesh codes, a category and other query
 * parameters. makeURL renders a copy with the WebQueryListener's parameters added last, so those
 * parameters follow every other one and are unaffected by clearQuery.
 */
package com.sysazo.components.map3.options.access.loader.online.definedregulation.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 定義済み規制用のURI生成クラス。
 */
public class NTDefinedRegulationUriBuilder {

    private final String DEFAULT_QUERY_KEY_STD_MESH = "std-mesh";
    private final String QUERY_KEY_CATEGORY_TYPE = "category";

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    /**
     * コンストラクタ
     *
     * @param domain    ドメイン
     * @param userQuery ユーザーパラメータ
     */
    public NTDefinedRegulationUriBuilder(String domain, WebQueryListener userQuery) {
        // Same as the three-argument constructor with no service path.
        this(domain, null, userQuery);
    }

    /**
     * デフォルトのクエリ名を使用してメッシュコードを追加する。
     *
     * @param meshCode 対象のメッシュコード。
     */
    public void appendQueryMeshList(List<String> meshCode) {
        appendQueryMeshList(DEFAULT_QUERY_KEY_STD_MESH, meshCode);
    }

    /**
     * コンストラクタ
     *
     * @param domain           ドメイン
     * @param serviceEncodePath サービスのエンコードパス。nullの場合は先頭に付加しない。
     * @param userQuery        ユーザーパラメータ
     */
    public NTDefinedRegulationUriBuilder(String domain, String serviceEncodePath, WebQueryListener userQuery) {
        mBuilder = Uri.parse(domain).buildUpon();
        if (serviceEncodePath != null) {
            // The path is appended as already encoded, so reserved characters in it are not
            // escaped.
            mBuilder.appendEncodedPath(serviceEncodePath);
        }
        mUserQuery = userQuery;
    }

    /**
     * メッシュのリストをもとにクエリを追加する。
     * @param argKey    クエリ用のキー。
     * @param meshList  メッシュのリスト。
     */
    public void appendQueryMeshList(String argKey, List<String> meshList) {
        // A null or empty list adds no parameter at all, rather than a parameter with an empty
        // value.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder meshListSb = new StringBuilder();
        // Example: ["5339", "5340"] gives "5339.5340." here, with a dot after every code including
        // the last, before deleteCharFromEnd is called with 1.
        for (String tempMesh : meshList) {
            meshListSb.append(tempMesh);
            meshListSb.append(".");
        }
        MinSdkProvider.deleteCharFromEnd(1, meshListSb);
        mBuilder.appendQueryParameter(argKey, meshListSb.toString());
    }

    /**
     * カテゴリに付加するクエリを追加する。
     * @param param 追加するクエリ。
     */
    public void appendQueryCategory(String param) {
        // A null category is skipped, so no category parameter is sent.
        if (param == null) {
            return;
        }
        mBuilder.appendQueryParameter(QUERY_KEY_CATEGORY_TYPE, param);
    }

    /**
     * カテゴリ種別に要するパラメータリストをクエリに付加する。
     *
     * @param query カテゴリ種別で要求するパラメータの連想配列。
     */
    public void appendQueryCategoryParam(Map<String, String> query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        // Entries are appended in the map's iteration order; existing keys are not replaced, so a
        // key that was already added appears twice.
        for (Map.Entry<String, String> tempEntry : query.entrySet()) {
            mBuilder.appendQueryParameter(tempEntry.getKey(), tempEntry.getValue());
        }
    }

    /**
     * Adds one parameter as given, with no null or duplicate check.
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * URLのクエリを削除する。
     */
    public void clearQuery() {
        // Drops every parameter added so far and any query that came with the domain, but keeps
        // the path; user parameters are still added by makeURL.
        mBuilder.clearQuery();
    }

    /**
     * URL文字列を取得する。
     *
     * @return URL
     */
    public String makeURL() {
        // User parameters are appended last, onto a copy of the builder, so each call gives
        // the same URL.
        Uri.Builder builder = mBuilder.build().buildUpon();
        WebQueryListener userQuery = mUserQuery;
        if (userQuery != null) {
            // The listener must also be a ParamSource, and its map keys and values must be
            // Strings; otherwise the casts throw and makeURL fails.
            Iterator iterator = ((ParamSource) userQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
