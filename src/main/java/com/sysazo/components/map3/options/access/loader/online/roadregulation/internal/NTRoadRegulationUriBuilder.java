/*
 * Assembles the request URL for road-regulation data on one Uri.Builder. The constructor parses a
 * base URI and an optional path, and the append methods add query parameters for mesh codes, the
 * request date and vehicle settings. makeURL then appends the caller's own query entries last and
 * renders the string. Parameters accumulate on the shared builder until clearQuery, so each
 * makeURL call appends the user entries again.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTRoadRegulationUriBuilder {

    private static final String DEFAULT_QUERY_KEY_MESH = "mesh";
    private static final String QUERY_KEY_DATE = "date";
    private static final String QUERY_KEY_CAR_TYPE = "car-type";
    private static final String QUERY_KEY_TOLL_TYPE = "toll-type";
    private static final String QUERY_KEY_LENGTH = "length";
    private static final String QUERY_KEY_WIDTH = "width";
    private static final String QUERY_KEY_HEIGHT = "height";
    private static final String QUERY_KEY_WEIGHT = "weight";
    private static final String QUERY_KEY_MAX_LOAD = "max-load";
    private static final String QUERY_KEY_DANGEROUS_GOODS = "dangerous-goods";

    private static final TimeZone REQUEST_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    /**
     * SimpleDateFormat is not thread-safe; formatting happens inside the synchronized
     * appendQueryRequestDateParam.
     */
    private final SimpleDateFormat REQUEST_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    /**
     * パスなしuriを作成する
     * @param uri ベースURI
     * @param userQuery ユーザー指定のクエリ
     */
    public NTRoadRegulationUriBuilder(@NonNull String uri, WebQueryListener userQuery) {
        this(uri, null, userQuery);
    }

    /**
     * パスを指定してuriを作成する
     * @param uri ベースURI
     * @param path 追加するパス
     * @param userQuery ユーザー指定のクエリ
     */
    public NTRoadRegulationUriBuilder(@NonNull String uri, String path, WebQueryListener userQuery) {
        mBuilder = Uri.parse(uri).buildUpon();
        if (path != null) {
            // The path is appended as already encoded, so its characters, including slashes, are
            // not escaped again.
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = userQuery;

        // リクエスト日付のタイムゾーン設定
        REQUEST_DATE_FORMATTER.setTimeZone(REQUEST_TIME_ZONE);
    }

    /**
     * MESHのリストをセットする。
     * @param params リクエストするメッシュリスト。
     */
    public void appendQueryMeshList(List<String> params) {
        appendQueryMeshList(DEFAULT_QUERY_KEY_MESH, params);
    }

    /**
     * MESHのリストをセットする。
     * @param key クエリキー。
     * @param params リクエストするメッシュリスト。
     */
    public void appendQueryMeshList(String key, List<String> params) {
        // A null or empty list adds no mesh parameter at all.
        if (params == null || params.isEmpty()) {
            return;
        }
        // Codes are joined with a dot after each one, giving for example "533945.533946." for two
        // codes, and deleteCharFromEnd(1, ...) is then applied to that trailing dot.
        StringBuilder meshCodeSb = new StringBuilder();
        for (String param : params) {
            meshCodeSb.append(param);
            meshCodeSb.append(".");
        }
        MinSdkProvider.deleteCharFromEnd(1, meshCodeSb);
        mBuilder.appendQueryParameter(key, meshCodeSb.toString());
    }

    /**
     * クエリにパラメータをセットします。
     */
    public void appendQueryParameter(@NonNull String key, @NonNull String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * リクエスト日付のクエリをセットする。
     */
    public synchronized void appendQueryRequestDateParam(@Nullable Date requestDate) {
        if (requestDate == null) {
            return;
        }
        // The date is formatted in the Tokyo zone (UTC+9), so an instant at 20:00 UTC is sent as
        // the following day's date.
        String value = REQUEST_DATE_FORMATTER.format(requestDate);
        mBuilder.appendQueryParameter(QUERY_KEY_DATE, value);
    }

    /**
     * クエリに車両設定値をセットします。
     */
    public void appendQueryVehicleParam(@NonNull NTRoadRegulationVehicleParam vehicleParam) {
        mBuilder.appendQueryParameter(QUERY_KEY_CAR_TYPE, String.valueOf(vehicleParam.getCarType()));
        mBuilder.appendQueryParameter(QUERY_KEY_TOLL_TYPE, String.valueOf(vehicleParam.getTollType()));
        mBuilder.appendQueryParameter(QUERY_KEY_LENGTH, String.valueOf(vehicleParam.getLength()));
        mBuilder.appendQueryParameter(QUERY_KEY_WIDTH, String.valueOf(vehicleParam.getWidth()));
        mBuilder.appendQueryParameter(QUERY_KEY_HEIGHT, String.valueOf(vehicleParam.getHeight()));
        mBuilder.appendQueryParameter(QUERY_KEY_WEIGHT, String.valueOf(vehicleParam.getWeight()));
        mBuilder.appendQueryParameter(QUERY_KEY_MAX_LOAD, String.valueOf(vehicleParam.getMaxLoad()));
        // Unlike the 1 or 0 used in the database, this flag is sent as the text "true" or "false".
        mBuilder.appendQueryParameter(QUERY_KEY_DANGEROUS_GOODS, String.valueOf(vehicleParam.hasDangerousGoods()));
    }

    /**
     * クエリをクリアする。
     */
    public void clearQuery() {
        // Removes every query parameter added so far, including mesh, date and vehicle values; the
        // base URI and path stay.
        mBuilder.clearQuery();
    }

    /**
     * リクエストURLを作成する。
     * @return リクエストURL。
     */
    public String makeURL() {
        if (mUserQuery != null) {
            // The listener is cast to ParamSource, so a listener that does not implement it throws
            // ClassCastException; keys and values are then cast to String.
            Iterator iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                mBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }

}
