/*
 * Builds request URLs for a rainfall service by parsing a base URL once and appending named query
 * parameters onto one shared Uri.Builder. Every append method writes to that same builder, so
 * parameters pile up across calls until clearQuery removes them. makeURL renders the current state
 * without resetting it, so one instance can be reused by calling clearQuery, then the appends,
 * then makeURL.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfall.internal;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class NTRainfallUriBuilder {

    /**
     * URLパラメータ：バージョン
     */
    private static final String URL_PARAM_VERSION = "version";
    /**
     * URLパラメータ：セルタイプ
     */
    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    /**
     * URLパラメータ：変換時間
     */
    private static final String URL_PARAM_CONVERT_TIME = "convert-time";
    /**
     * URLパラメータ：降雨強度種別
     */
    private static final String URL_PARAM_INTENSITY_TYPE = "intensity-type";
    /**
     * URLパラメータメッシュコード
     */
    private static final String URL_PARAM_MESH = "mesh";


    private final Uri.Builder mBuilder;


    public NTRainfallUriBuilder(final @NonNull String base) {
        mBuilder = Uri.parse(base).buildUpon();
    }

    public void appendQueryVersion(final @NonNull String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    public void appendQueryCellType(final @NonNull String cellType) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    /**
     * A null or empty convert time adds no parameter at all, so the URL simply omits it.
     */
    public void appendQueryConvertTime(final @Nullable String convertTime) {
        if (TextUtils.isEmpty(convertTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_CONVERT_TIME, convertTime);
    }

    /**
     * A true value sends detail and a false value sends normal.
     */
    public void appendQueryIntensityType(final Boolean isDetailed) {
        if (isDetailed) {
            mBuilder.appendQueryParameter(URL_PARAM_INTENSITY_TYPE, "detail");
        } else {
            mBuilder.appendQueryParameter(URL_PARAM_INTENSITY_TYPE, "normal");
        }
    }

    public void appendQueryMeshList(final List<String> meshCodeList) {
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }

        // The codes are joined into one parameter value: for a, b, c the loop yields a.b.c. and
        // deleteCharAt drops the trailing dot to give a.b.c. The early return guarantees there is
        // a character to delete.
        final StringBuilder meshBuilder = new StringBuilder();
        for (final String mesh : meshCodeList) {
            meshBuilder.append(mesh).append('.');
        }
        meshBuilder.deleteCharAt(meshBuilder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshBuilder.toString());
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }
}
