/*
 * Holds the version strings of the format, route engine and guide engine behind a search result.
 * Instances come either from result objects through create or from JSON through deserialize, and
 * serialize writes them back as JSON. The getters turn a missing or empty value into "".
 */
package com.sysazo.components.routesearch.search;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTGeoJsonRouteResult;
import com.sysazo.components.routesearch.route.NTNvRouteResult;

import java.util.Objects;

import org.json.JSONException;

/**
 * ルートの検索時に各サーバーが利用しているエンジンのバージョン情報を格納
 */
public class NTSearchVersion {

    /**
     * Gson reads and writes these three fields under the annotated keys.
     */
    @SerializedName("M-Format_Version")
    private String mMFormatVersion;

    @SerializedName("RS6_Version")
    private String mRouteEngineVersion;

    @SerializedName("GPE_Version")
    private String mGuideEngineVersion;

    private NTSearchVersion(@Nullable String mFormatVersion, @Nullable String routEngineVersion,
            @Nullable String guideEngineVersion) {
        mMFormatVersion = mFormatVersion;
        mRouteEngineVersion = routEngineVersion;
        mGuideEngineVersion = guideEngineVersion;
    }

    /**
     * Returns null for GeoJSON route results; with no guidance result, the guide engine version
     * stays null and its getter returns "".
     */
    @Nullable
    public static NTSearchVersion create(@NonNull NTNvRouteResult routeResult,
            @Nullable NTNvGuidanceResult guidanceResult) {
        // GeoJson形式の結果の場合はnullを返す
        if (routeResult instanceof NTGeoJsonRouteResult) {
            return null;
        }

        return new NTSearchVersion(
                routeResult.getMformatVersion(),
                routeResult.getEngineVersion(),
                (guidanceResult != null ? guidanceResult.getEngineVersion() : null));
    }

    @NonNull
    public static NTSearchVersion deserialize(@NonNull final JsonElement jsonInput)
            throws JSONException {
        try {
            // Gson fills the fields by reflection, so keys missing from the input leave their
            // fields null.
            Gson parser = new Gson();
            Object obj = parser.fromJson(jsonInput, NTSearchVersion.class);
            return (NTSearchVersion) obj;
        } catch (JsonParseException e) {
            // Gson's parse failures are rethrown as org.json JSONException, keeping only the
            // message text.
            throw new JSONException(e.getMessage());
        }
    }

    /**
     * M-Formatバージョンの取得
     *
     * @return Mformatバージョン. 未定義の場合""が返る
     */
    @NonNull
    public String getMFormatVersion() {
        // TextUtils.isEmpty is true for both null and "", so either case yields "".
        return TextUtils.isEmpty(mMFormatVersion) ? "" : mMFormatVersion;
    }

    /**
     * RouteEngineバージョンの取得
     *
     * @return RouteEngineバージョン. 未定義の場合""が返る
     */
    @NonNull
    public String getRouteEngineVersion() {
        return TextUtils.isEmpty(mRouteEngineVersion) ? "" : mRouteEngineVersion;
    }

    /**
     * GuideEngineバージョンの取得
     *
     * @return GuideEngineバージョン. 未定義の場合 ""が返る
     */
    @NonNull
    public String getGuideEngineVersion() {
        return TextUtils.isEmpty(mGuideEngineVersion) ? "" : mGuideEngineVersion;
    }

    public String serialize() {
        GsonBuilder builder = new GsonBuilder();
        // Every field here has @SerializedName, which Gson applies in place of the naming policy,
        // so the output keys match the annotated names.
        FieldNamingPolicy style = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES;
        Objects.requireNonNull(style);
        builder.setFieldNamingPolicy(style);
        // With Gson's default settings, null fields are left out of the JSON.
        return builder.create().toJson(this);
    }

    @Override
    public String toString() {
        // Built from the getters, so a missing version appears as an empty string.
        StringBuilder builder = new StringBuilder();
        builder.append("NTSearchVersion[");
        builder.append("M-Format:").append(getMFormatVersion()).append(" ");
        builder.append("Route Engine:").append(getRouteEngineVersion()).append(" ");
        builder.append("Guide Engine:").append(getGuideEngineVersion()).append("]");

        return builder.toString();
    }
}
