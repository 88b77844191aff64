/*
 * Wraps an Android Uri.Builder parsed from a base URL and lets callers append cell-type,
 * convert-time, mesh and version query parameters one call at a time, then render the result with
 * makeURL. The one builder lives as long as the object, so parameters accumulate across calls
 * until clearQuery is called, and a caller reusing an instance for several URLs has to clear it
 * between them.
 */
package com.sysazo.components.map3.options.access.loader.online.snowdepth.internal;

import app.log.MinSdkProvider;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * URI文字列の構築を担うクラス.
 */
public class NTSnowDepthUriBuilder {

    /**  セルタイプ クエリパラメータ名. **/
    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    /**  変換時刻 クエリパラメータ名. **/
    private static final String URL_PARAM_CONVERT_TIME = "convert-time";
    /**  メッシュ リストクエリパラメータ名. **/
    private static final String URL_PARAM_MESH = "mesh";
    /**  バージョン クエリパラメータ名. **/
    private static final String URL_PARAM_VERSION = "version";

    /** URI生成に利用するビルダ. */
    private final Uri.Builder mBuilder;

    /**
     * コンストラクタ.
     *
     * @param urlBase 基盤URI文字列.
     */
    public NTSnowDepthUriBuilder(@NonNull String urlBase) {
        // buildUpon keeps the base URL's scheme, path and any query it already has, so appended
        // parameters come after them.
        mBuilder = Uri.parse(urlBase).buildUpon();
    }

    /**
     * セルタイプクエリを追加する.
     *
     * @param cellType セルタイプ文字列.
     */
    public void appendQueryCellType(@NonNull String cellType) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    /**
     * 変換時刻クエリを追加する.
     *
     * @param convertTime 変換時刻文字列.
     *                    nullや空文字列の場合は追加しない.
     */
    public void appendQueryConvertTime(@Nullable String convertTime) {
        // Both null and "" are skipped, so the URL gets no convert-time key at all rather than an
        // empty value.
        if (TextUtils.isEmpty(convertTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_CONVERT_TIME, convertTime);
    }

    /**
     * メッシュ コードクエリを追加する.
     *
     * @param meshNoList メッシュ コードリスト.
     */
    public void appendQueryMeshList(List<String> meshNoList) {
        // With a null or empty list no mesh parameter is written, because the trim below would
        // otherwise run on an empty builder.
        if (meshNoList == null || meshNoList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Each code is followed by a dot, so for ["A", "B"] the builder holds "A.B." before the
        // last separator is removed.
        for (String meshNo : meshNoList) {
            builder.append(meshNo);
            builder.append('.');
        }
        // 末尾の区切りを削る.
        MinSdkProvider.deleteCharFromEnd(1, builder);
        // The dots travel inside a single mesh value, which appendQueryParameter encodes, rather
        // than as repeated mesh keys.
        mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
    }

    /**
     * バージョンクエリを追加する.
     *
     * @param version バージョン文字列.
     */
    public void appendQueryVersion(@NonNull String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    /**
     * クエリをクリアする.
     */
    public void clearQuery() {
        // Only the query is dropped; the base URL from the constructor stays, so the instance can
        // be reused for the next URL.
        mBuilder.clearQuery();
    }

    /**
     * 設定されたパラメータでURL文字列を生成する.
     *
     * @return URL文字列.
     */
    public String makeURL() {
        // The string reflects every parameter appended since the last clearQuery, in the order
        // appended.
        return mBuilder.build().toString();
    }
}
