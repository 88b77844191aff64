/*
 * Builds request URLs for a wind-arrival forecast API. The constructor parses the root URL once
 * into a shared Uri.Builder. The append methods add the mesh, range and target_time query
 * parameters, and makeURL renders the result. Calling an append method twice adds the parameter
 * twice, so clearQuery is needed between requests to reuse the same root.
 */
package com.sysazo.components.map3.options.access.loader.online.windblow.internal;

import app.log.MinSdkProvider;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 風到来予測API用URIビルダークラス.
 */
public class NTWindblowUriBuilder {

    private static final String URL_PARAM_MESH = "mesh";
    private static final String URL_PARAM_RANGE = "range";
    private static final String URL_PARAM_TARGET_TIME = "target_time";

    /**
     * Keeps only hour precision in the device's default time zone, so minutes and seconds of the
     * target time are dropped.
     */
    private final SimpleDateFormat TARGET_TIME_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    private final Uri.Builder mBuilder;

    /**
     * 風到来予測API用のリクエストURIBuilderを構築する.
     */
    public NTWindblowUriBuilder(@NonNull String rootUrl) {
        Uri uri = Uri.parse(rootUrl);
        mBuilder = uri.buildUpon();
    }

    /**
     * メッシュコードリストを設定する.
     *
     * @param meshList メッシュコードリスト.
     */
    public void appendQueryMeshList(List<String> meshList) {
        // A null or empty list adds no mesh parameter at all.
        if (meshList == null || meshList.isEmpty()) return;

        // 一つのリクエストにつきメッシュコードを全て結合してURLに埋め込む
        StringBuilder meshCode = new StringBuilder();
        // Every code gets a trailing comma, so ["a","b"] first becomes "a,b," and the last
        // character is always a comma.
        for (String mesh : meshList) {
            meshCode.append(mesh).append(',');
        }
        MinSdkProvider.deleteCharFromEnd(1, meshCode);
        // appendQueryParameter percent-encodes the value, so the commas are sent as %2C.
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshCode.toString());
    }

    /**
     * 算出時間幅を設定する.
     *
     * @param range 算出時間幅. 1未満の場合は設定しない
     */
    public void appendQueryRange(int range) {
        // Zero or negative ranges leave the query untouched.
        if (range < 1) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_RANGE, String.valueOf(range));
    }

    /**
     * 取得したい予測の到達日時を設定する.
     */
    public void appendQueryTargetTime(@NonNull Date targetTime) {
        mBuilder.appendQueryParameter(URL_PARAM_TARGET_TIME, TARGET_TIME_FORMATTER.format(targetTime));
    }

    /**
     * クエリーを削除する.
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * リクエストURLを取得する.
     */
    public String makeURL() {
        Uri result = mBuilder.build();
        return result.toString();
    }
}
