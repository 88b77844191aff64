/*
 * Builds request URLs for online opened-road data by adding query parameters to one Uri.Builder
 * parsed from the base URL. Callers add the coordinate unit, datum, mesh list, base date or any
 * key/value pair in any order, then call makeURL to get the string. Parameters stay on the builder
 * across calls until clearQuery removes them, so building a URL for another request needs
 * clearQuery first.
 */
package com.sysazo.components.map3.options.access.loader.online.openedroad.internal;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.sysazo.components.common.location.NTDatum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 開通道路データオンライン取得用URLの作成クラス.
 */
public class NTOpenedRoadUriBuilder {

    /**
     * Request dates are written in Tokyo time whatever the device's own zone is.
     */
    private static final TimeZone REQUEST_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    // 座標系指定のクエリのキー
    private static final String QUERY_DATUM_KEY = "datum";

    private static final String QUERY_DATUM_WGS84_VALUE = "wgs84";

    private static final String QUERY_DATUM_TOKYO_VALUE = "tokyo";

    // 座標の単位指定のクエリのキー.
    private static final String QUERY_COORD_UNIT_KEY = "coord-unit";

    private static final String QUERY_COORD_UNIT_VALUE = "millisec";

    // データのベース日のキー
    private static final String QUERY_BASE_DATE_KEY = "base-date";

    // 日付フォーマット用インスタンス
    private final SimpleDateFormat REQUEST_DATE_FORMATTER;

    // データのメッシュのキー
    private static final String QUERY_MESH_KEY = "mesh";

    private final Uri.Builder mBuilder;
    private final Map<String, String> mQueryParamMap;

    public NTOpenedRoadUriBuilder(final String baseUrl) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        mQueryParamMap = new HashMap<>();
        // Each instance has its own formatter; SimpleDateFormat is not thread-safe, which is why
        // appendQueryRequestDateParam is synchronized.
        REQUEST_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        REQUEST_DATE_FORMATTER.setTimeZone(REQUEST_TIME_ZONE);
    }

    /**
     * 座標の単位指定のクエリをURLに追加する.
     */
    public void appendQueryCoordUnit() {
        mBuilder.appendQueryParameter(QUERY_COORD_UNIT_KEY, QUERY_COORD_UNIT_VALUE);
    }

    /**
     * 座標系指定のクエリをURLに追加する.
     *
     * @param datum 座標系
     */
    public void appendQueryDatum(NTDatum datum) {
        // Only NTDatum.TOKYO selects tokyo; any other value, null included, sends wgs84.
        String datumValue = (datum == NTDatum.TOKYO) ? QUERY_DATUM_TOKYO_VALUE : QUERY_DATUM_WGS84_VALUE;
        mBuilder.appendQueryParameter(QUERY_DATUM_KEY, datumValue);
    }

    /**
     * 任意のクエリ値をURLに追加する.
     *
     * @param key   キー
     * @param value 値
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * meshのクエリをURLに追加する.
     *
     * @param meshList mesh番号
     */
    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(QUERY_MESH_KEY, meshList);
    }

    /**
     * meshのクエリをURLに追加する.
     *
     * @param key      キー
     * @param meshList mesh番号
     */
    public void appendQueryMeshList(String key, List<String> meshList) {
        // A null or empty list adds no mesh parameter at all rather than an empty one.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            // Entries are joined with dots, e.g. ["A", "B"] gives "A.B." and removing the last
            // character leaves "A.B".
            builder.append(mesh).append(".");
        }
        // 末尾の区切り文字を取り除く
        builder.deleteCharAt(builder.length() - 1);
        // Uri.Builder encodes the value, and adding an existing key again adds a second parameter
        // instead of replacing the first.
        mBuilder.appendQueryParameter(key, builder.toString());
    }

    /**
     * リクエスト時刻のクエリをURLに追加する.
     *
     * @param date 時刻
     */
    public synchronized void appendQueryRequestDateParam(@Nullable Date date) {
        if (date == null) {
            return;
        }
        // Example: an instant at 00:00:00 UTC is formatted as the same day with T09:00:00, since
        // Tokyo is nine hours ahead.
        String time = REQUEST_DATE_FORMATTER.format(date);
        mBuilder.appendQueryParameter(QUERY_BASE_DATE_KEY, time);
    }

    /**
     * uriのクエリを消去する.
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URLを作成する.
     *
     * @return 作成したURL
     */
    public String makeURL() {
        if (mQueryParamMap != null) {
            for (Map.Entry<String, String> entry : mQueryParamMap.entrySet()) {
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Builds from the builder's current state without clearing it, so the parameters stay for
        // any later call.
        return mBuilder.build().toString();
    }

}
