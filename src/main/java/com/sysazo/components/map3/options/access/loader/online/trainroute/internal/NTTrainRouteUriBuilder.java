/*
 * Wraps an Android Uri.Builder seeded with a base URL and adds the mesh, coordinate-unit and datum
 * query parameters that train-route requests use. Callers clear the query, append what they need,
 * then call makeURL. A parameter appended twice appears twice.
 */
package com.sysazo.components.map3.options.access.loader.online.trainroute.internal;

import android.net.Uri;

import com.sysazo.components.common.location.NTDatum;

import java.util.List;

/**
 * URLの基底を保持しQueryを付与して路線図データのURLを作成するクラス。
 * Parameters appended stay on the builder until clearQuery.
 */
public class NTTrainRouteUriBuilder {

    private static final String QUERY_MESH_KEY = "mesh";
    private static final String QUERY_COORD_UNIT_KEY = "coord-unit";
    private static final String QUERY_COORD_UNIT_VALUE = "millisec";
    private static final String QUERY_DATUM_KEY = "datum";
    private static final String QUERY_DATUM_TOKYO_VALUE = "tokyo";
    private static final String QUERY_DATUM_WGS84_VALUE = "wgs84";

    private final Uri.Builder mBuilder;

    /**
     * @param base URLの基底
     */
    public NTTrainRouteUriBuilder(String base) {
        // The base may already carry a query, and clearQuery removes that too, along with anything
        // appended.
        mBuilder = Uri.parse(base).buildUpon();
    }

    /**
     * Queryのクリア。
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * Queryにmeshの引数を付与。Codes are joined with dots; a null or empty list adds nothing.
     */
    public void appendQueryMeshList(List<String> meshCodeList) {
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }
        StringBuilder meshListBuilder = new StringBuilder();
        for (String code : meshCodeList) {
            // A separator goes only between codes, so 5339 and 5340 give 5339.5340.
            if (meshListBuilder.length() > 0) {
                meshListBuilder.append(".");
            }
            meshListBuilder.append(code);
        }
        // Uri.Builder percent-encodes the joined string. Dots are unreserved, so they stay as they
        // are.
        mBuilder.appendQueryParameter(QUERY_MESH_KEY, meshListBuilder.toString());
    }

    /**
     * Queryにcoord-unitの引数を付与。
     */
    public void appendQueryCoordUnit() {
        mBuilder.appendQueryParameter(QUERY_COORD_UNIT_KEY, QUERY_COORD_UNIT_VALUE);
    }

    /**
     * Queryにdatumの引数を付与。Any datum other than TOKYO, including null, is sent as wgs84.
     */
    public void appendQueryDatum(NTDatum datum) {
        mBuilder.appendQueryParameter(QUERY_DATUM_KEY, datum == NTDatum.TOKYO ? QUERY_DATUM_TOKYO_VALUE : QUERY_DATUM_WGS84_VALUE);
    }

    /**
     * URLを作成して返す。
     */
    public String makeURL() {
        // Building does not reset the query, so calling makeURL twice in a row gives the same URL.
        return mBuilder.build().toString();
    }
}
