/*
 * Builds request URLs from a base string by appending query parameters to an Android Uri.Builder.
 * It has helpers for the fixed datum and coord-unit values, one for course type, and one for a
 * mesh list joined with dots. Each append writes straight into the builder, so parameters appear
 * in call order and a repeated key is added again rather than replaced. clearQuery drops
 * everything appended so far. makeURL adds any entries of the internal map and then builds the
 * string.
 */
package com.sysazo.components.map3.options.access.loader.online.busroute.internal;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * URLの基底を保持しQueryを付与してURLを作成するクラス。
 */
public class NTBusRouteUriBuilder {
    /**
     * Queryのキー COURSETYPE
     */
    private static final String QUERY_COURSE_TYPE_KEY = "type";

    /**
     * Queryのキー DATUM
     */
    private static final String QUERY_DATUM_KEY = "datum";
    /**
     * Queryのキー DATUMの値
     */
    private static final String QUERY_DATUM_VALUE = "tokyo";

    /**
     * Queryのキー COORD-UNIT
     */
    private static final String QUERY_COORD_UNIT_KEY = "coord-unit";
    /**
     * Queryのキー COORD-UNITの値
     */
    private static final String QUERY_COORD_UNIT_VALUE = "millisec";

    /**
     * Queryのキー MESH/MESH_AREA
     */
    private static final String QUERY_MESH_KEY = "mesh";

    private final Uri.Builder mBuilder;

    private final Map<String, String> mQueryParamMap;   // URL作成時に付与するクエリ

    /**
     * コンストラクタ.
     *
     * @param base URLの基底
     */
    public NTBusRouteUriBuilder(String base) {
        // buildUpon keeps the scheme, authority, path and any query already present in base, and
        // later appends follow that query.
        mBuilder = Uri.parse(base).buildUpon();
        mQueryParamMap = new HashMap<>();
    }

    /**
     * Queryにcoord-unitの引数を付与。
     */
    public void appendQueryCoordUnit() {
        mBuilder.appendQueryParameter(QUERY_COORD_UNIT_KEY, QUERY_COORD_UNIT_VALUE);
    }

    /**
     * Queryにcourse-typeの引数を付与。
     *
     * @param courseType 経路種別
     */
    public void appendQueryCourseType(String courseType) {
        mBuilder.appendQueryParameter(QUERY_COURSE_TYPE_KEY, courseType);
    }

    /**
     * Queryにdatumの引数を付与。
     */
    public void appendQueryDatum() {
        mBuilder.appendQueryParameter(QUERY_DATUM_KEY, QUERY_DATUM_VALUE);
    }

    /**
     * Queryの付与。
     *
     * @param key   キー
     * @param value 値
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * Queryのクリア。
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * Queryのセット。mesh-list用
     *
     * @param meshCodeList List mesh-code
     */
    public void appendQueryMeshList(List<String> meshCodeList) {
        appendQueryMeshList(QUERY_MESH_KEY, meshCodeList);
    }

    /**
     * Queryのセット。mesh-list用
     *
     * @param key          クエリキー
     * @param meshCodeList List mesh-code
     */
    public void appendQueryMeshList(String key, List<String> meshCodeList) {
        // A null or empty list adds nothing, not an empty parameter.
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }
        // Each code is followed by a dot, and the last dot is then cut, so ["a", "b", "c"] becomes
        // a.b.c.
        StringBuilder meshListBuilder = new StringBuilder();
        for (String code : meshCodeList) {
            meshListBuilder.append(code);
            meshListBuilder.append(".");
        }
        // 末尾の区切り文字を取り除く
        meshListBuilder.setLength(meshListBuilder.length() - 1);

        // appendQueryParameter percent-encodes the value, and dots pass through unchanged.
        mBuilder.appendQueryParameter(key, meshListBuilder.toString());
    }

    /**
     * URLを作成して返す。
     *
     * @return URL
     */
    public String makeURL() {
        if (mQueryParamMap != null) {
            for (Map.Entry<String, String> entry : mQueryParamMap.entrySet()) {
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // build does not reset the builder, so appends made after this call extend the same query.
        return mBuilder.build().toString();
    }
}
