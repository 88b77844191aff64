/*
 * Builds a pollen-data request URL by wrapping an Android Uri.Builder seeded from a base URL.
 * Callers add query parameters one at a time through the append methods. Empty or null time values
 * are skipped, and mesh codes are joined with dots into one parameter. makeURL then appends the
 * listener's map entries and renders the string, while clearQuery drops every query parameter on
 * the builder.
 */
package com.sysazo.components.map3.options.access.loader.online.pollen.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * URI生成用ユーティリティクラス<br>
 * {@link Uri.Builder}クラスをラップします。<br>
 */
public class NTPollenUriBuilder {

    /** クエリパラメータ指定のキー名：バージョン. */
    private static final String URL_PARAM_VERSION = "version";
    /** クエリパラメータ指定のキー名：セルタイプ. */
    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    /** クエリパラメータ指定のキー名：開始時刻. */
    private static final String URL_PARAM_START_TIME = "start-time";
    /** クエリパラメータ指定のキー名：終了時刻. */
    private static final String URL_PARAM_END_TIME = "end-time";
    /** クエリパラメータ指定のキー名：ベースタイム. */
    private static final String URL_PARAM_BASE_TIME = "base-time";
    /** クエリパラメータ指定のキー名：メッシュコード. */
    private static final String URL_PARAM_MESH = "mesh";

    /**
     * The one builder shared by all methods; parameters accumulate in the order the append methods
     * are called.
     */
    private final Uri.Builder mBuilder;

    /**
     * May be null, in which case makeURL adds no extra parameters.
     */
    private final WebQueryListener mUserQuery;

    /**
     * コンストラクタ
     */
    public NTPollenUriBuilder(@NonNull String baseUrl, WebQueryListener userQuery) {
        // buildUpon keeps any path and query already present in baseUrl, so appended parameters
        // come after existing ones.
        mBuilder = Uri.parse(baseUrl).buildUpon();
        mUserQuery = userQuery;
    }

    /**
     * ベースタイムクエリパラメータの追加
     * @param baseTime ベースタイム
     */
    public void appendQueryBaseTime(@Nullable String baseTime) {
        // Null and "" both mean omit the key entirely rather than send an empty value; the
        // end-time and start-time methods follow the same rule.
        if (TextUtils.isEmpty(baseTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_BASE_TIME, baseTime);
    }

    /**
     * セルタイプクエリパラメータの追加
     * @param cellType セルタイプ
     */
    public void appendQueryCellType(@NonNull String cellType) {
        // Unlike the time parameters there is no empty check, so the value is appended as given.
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    /**
     * 終了時刻クエリパラメータの追加
     * @param endTime 終了時刻
     */
    public void appendQueryEndTime(@Nullable String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_END_TIME, endTime);
    }

    /**
     * メッシュコードクエリパラメータの追加
     * @param meshList メッシュコード
     */
    public void appendQueryMeshList(List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder meshes = new StringBuilder();
        for (String mesh : meshList) {
            // For ["A", "B"] this builds "A.B." before the trailing character is trimmed.
            meshes.append(mesh).append('.');
        }
        // 末尾の区切り文字を削除
        MinSdkProvider.deleteCharFromEnd(1, meshes);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshes.toString());
    }

    /**
     * 開始時刻クエリパラメータの追加
     * @param startTime 開始時刻
     */
    public void appendQueryStartTime(@Nullable String startTime) {
        if (TextUtils.isEmpty(startTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_START_TIME, startTime);
    }

    /**
     * バージョンクエリパラメータの追加
     * @param version バージョン
     */
    public void appendQueryVersion(@NonNull String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    /**
     * クエリ削除
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URL生成
     * @return URL
     */
    public String makeURL() {
        if (mUserQuery != null) {
            // The listener is read through its ParamSource map view.
            Iterator iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Each makeURL call appends these entries again after the typed parameters; keys
                // and values are cast to String.
                mBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }
}
