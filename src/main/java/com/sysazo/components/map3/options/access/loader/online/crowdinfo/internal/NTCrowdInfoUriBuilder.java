/*
 * Builds a request URL by parsing a base URL once into an Android Uri.Builder and appending
 * optional query parameters: a comma-joined mesh list, a positive range and an hour-resolution
 * timestamp. Each append method leaves its parameter out on empty or default input, so the URL
 * carries only meaningful values. makeURL reads whatever has been appended so far, and clearQuery
 * resets it so one instance can build several URLs in turn.
 */
package com.sysazo.components.map3.options.access.loader.online.crowdinfo.internal;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.crowdinfo.NTCrowdInfoKey;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 流動人口情報取得用Builder<br>
 *
 */
public class NTCrowdInfoUriBuilder {

    private static final String URL_PARAM_TIMESTAMP = "timestamp";
    private static final String URL_PARAM_MESH = "mesh";
    private static final String URL_PARAM_RANGE = "range";
    private static final String URL_PARAM_PRODUCT = "product";

    private final Uri.Builder mBuilder;
    /**
     * Produces ten digits (four-digit year, then month, day and 24-hour hour), so minutes and
     * seconds are dropped.
     */
    private final SimpleDateFormat TIME_STAMP_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    public NTCrowdInfoUriBuilder(@NonNull String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    public void appendQueryMeshList(List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder meshBuilder = new StringBuilder();
        for (String mesh : meshList) {
            meshBuilder.append(mesh);
            meshBuilder.append(',');
        }
        // 末尾の区切り文字を削除
        meshBuilder.deleteCharAt(meshBuilder.length() - 1);
        // Uri.Builder percent-encodes the value, so the commas reach the server as %2C.
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshBuilder.toString());
    }

    public void appendQueryRange(@NonNull int range) {
        // Zero or negative ranges leave the parameter out entirely.
        if (range < 1) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_RANGE, String.valueOf(range));
    }

    public void appendQueryTimeStamp(@NonNull Date date) {
        // The default key timestamp means no timestamp parameter is sent.
        if (date.equals(NTCrowdInfoKey.DEFAULT_TIME_STAMP)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_TIMESTAMP, TIME_STAMP_FORMATTER.format(date));
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }
}
