/*
 * Builds request URLs for a temperature loader by adding query parameters one at a time to a
 * single Uri.Builder made from the base URL. Because the builder keeps its state between calls, a
 * caller resets it with clearQuery, appends the parameters it needs and then calls makeURL.
 */
package com.sysazo.components.map3.options.access.loader.online.temperature.internal;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * NTTemperatureLoader用のURIビルダークラス.
 */
public class NTTemperatureUriBuilder {

    private static final String URL_PARAM_MESH = "mesh";
    private static final String URL_PARAM_RANGE = "range";
    private static final String URL_PARAM_VERSION = "version";
    private static final String URL_PARAM_TARGET_TIME = "target_time";

    private final Uri.Builder mBuilder;

    /**
     * Formats the target time as year, month, day and hour with no minutes, in the default time
     * zone; Locale.US keeps the digits ASCII.
     */
    private final SimpleDateFormat TARGET_TIME_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);

    public NTTemperatureUriBuilder(@NonNull String baseUrl) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
    }

    /**
     * クエリにメッシュリストを追加する
     */
    public void appendQueryMeshList(List<String> meshList) {
        // A null or empty list adds no mesh parameter at all, instead of an empty one.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder meshStringBuilder = new StringBuilder();
        for (String mesh : meshList) {
            // Each mesh is followed by a comma, so ["a","b"] becomes "a,b," and the trailing comma
            // is then dropped.
            meshStringBuilder.append(mesh).append(',');
        }
        // 末尾のカンマを取り除く
        meshStringBuilder.deleteCharAt(meshStringBuilder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshStringBuilder.toString());
    }

    /**
     * クエリに範囲を追加する
     */
    public void appendQueryRange(int range) {
        // Zero or negative ranges leave the parameter out.
        if (range < 1) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_RANGE, String.valueOf(range));
    }

    /**
     * クエリにターゲットになる時間を追加する
     *
     * @param targetTime ターゲット時間
     */
    public void appendQueryTargetTime(@Nullable Date targetTime) {
        if (targetTime == null) {
            // Without a time, the current time is used.
            mBuilder.appendQueryParameter(URL_PARAM_TARGET_TIME, TARGET_TIME_FORMATTER.format(new Date()));
        } else {
            mBuilder.appendQueryParameter(URL_PARAM_TARGET_TIME, TARGET_TIME_FORMATTER.format(targetTime));
        }
    }

    public void appendQueryVersion(@NonNull String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }

}
