/*
 * Builds request URLs for traffic information from a base URL and an optional path segment by
 * adding query parameters one call at a time to a single Uri.Builder that the instance holds.
 * Parameters build up until clearQuery is called. makeURL adds the listener's parameter map last
 * and then returns the built string, so a caller that reuses one instance must clear it before
 * each new URL.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import traffic.regulation.RegulationMode;

import util.StringBuilders;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTTrafficInfoUriBuilder {

    /**
     * リクエスト時のタイムゾーン(日本時間).
     */
    private static final TimeZone REQUEST_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    private static final String QUERY_KEY_OFFSET = "offset";

    private static final String QUERY_KEY_REGULATION_MODE = "mode";

    private static final String QUERY_KEY_SOURCE = "source";

    private static final String QUERY_KEY_TRAFFIC_TIME = "traffic-time";

    private static final String DEFAULT_QUERY_KEY_STD_MESH = "std-mesh";

    /**
     * 交通情報の取得元
     */
    public enum NTTrafficInfoRequestSource {
        VICS("vics"),
        PROBE("probe"),
        /**
         * VICS/PROBEデータを統合して利用します。
         */
        ALL("vics.probe");

        /**
         * The value sent as the source query parameter; ALL sends both source names joined by a
         * dot.
         */
        String param;

        NTTrafficInfoRequestSource(String param) {
            this.param = param;
        }
    }

    /**
     * Writes traffic-time values as a local date-time with no zone suffix. The constructor sets
     * this formatter to Tokyo time, so a Date is written in Japanese time whatever the device zone
     * is.
     */
    private final SimpleDateFormat REQUEST_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    private final Uri.Builder builder;

    private final WebQueryListener queryListener;

    public NTTrafficInfoUriBuilder(String url, WebQueryListener queryListener) {
        this(url, null, queryListener);
    }

    public NTTrafficInfoUriBuilder(String url, String pathSegment, WebQueryListener queryListener) {
        builder = Uri.parse(url).buildUpon();
        if (pathSegment != null) {
            // The segment is appended as already encoded, so its characters are not escaped again.
            builder.appendEncodedPath(pathSegment);
        }
        this.queryListener = queryListener;
        REQUEST_DATE_FORMATTER.setTimeZone(REQUEST_TIME_ZONE);
    }

    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_QUERY_KEY_STD_MESH, meshList);
    }

    public void appendQueryMeshList(String key, List<String> meshList) {
        // A null or empty list adds no parameter. Each mesh is followed by a dot and the last
        // character is then trimmed, so ["a","b"] gives the single value "a.b".
        if (meshList != null && !meshList.isEmpty()) {
            StringBuilder value = new StringBuilder();
            for (String mesh : meshList) {
                value.append(mesh).append(".");
            }
            StringBuilders.deleteTrailing(1, value);
            builder.appendQueryParameter(key, value.toString());
        }
    }

    public void appendQueryOffsetParam(int offset) {
        builder.appendQueryParameter(QUERY_KEY_OFFSET, String.valueOf(offset));
    }

    public void appendQueryParameter(String key, String value) {
        builder.appendQueryParameter(key, value);
    }

    public synchronized void appendQueryRegulationMode(@Nullable RegulationMode regulationMode) {
        // A null mode adds nothing; otherwise the mode's label is sent under the mode key.
        if (regulationMode == null) {
            return;
        }
        builder.appendQueryParameter(QUERY_KEY_REGULATION_MODE, regulationMode.label);
    }

    public synchronized void appendQueryRequestDateParam(@Nullable Date traffic_time) {
        if (traffic_time == null) {
            return;
        }
        // Gives a value shaped like yyyy-MM-ddTHH:mm:ss in Tokyo time.
        final String time = REQUEST_DATE_FORMATTER.format(traffic_time);
        builder.appendQueryParameter(QUERY_KEY_TRAFFIC_TIME, time);
    }

    /**
     * A null source adds nothing, so the request carries no source parameter.
     */
    public void appendQuerySourceParam(NTTrafficInfoRequestSource source) {
        if (source == null) {
            return;
        }
        builder.appendQueryParameter(QUERY_KEY_SOURCE, source.param);
    }

    public void clearQuery() {
        builder.clearQuery();
    }

    public String makeURL() {
        // Each call adds the listener's entries again, so calling makeURL twice without clearQuery
        // repeats those parameters in the URL.
        if (queryListener != null) {
            // The listener must also be a ParamSource, otherwise this cast throws.
            Iterator iterator = ((ParamSource) queryListener).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry query = (Map.Entry) iterator.next();
                builder.appendQueryParameter((String) query.getKey(), (String) query.getValue());
            }
        }
        final Uri uri = builder.build();
        return uri.toString();
    }
}
