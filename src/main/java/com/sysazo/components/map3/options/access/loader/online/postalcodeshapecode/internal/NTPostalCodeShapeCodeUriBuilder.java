/*
 * Builds request URLs from a base URL by appending a datum parameter, a dot-joined mesh list, and
 * the query pairs supplied by the caller's listener. The Uri.Builder is kept between calls, so one
 * instance is reused by calling clearQuery before appending the parameters for the next URL.
 * makeURL adds the caller's pairs last and returns the built string.
 */
package com.sysazo.components.map3.options.access.loader.online.postalcodeshapecode.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NTPostalCodeShapeCodeUriBuilder {

    private static final String TOKYO = "tokyo";
    private static final String WGS84 = "wgs84";
    private static final String URL_PARAM_DATUM = "datum";
    private static final String URL_PARAM_MESH = "mesh";

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    public NTPostalCodeShapeCodeUriBuilder(@NonNull String url, WebQueryListener userQuery) {
        Uri uri = Uri.parse(url);
        mBuilder = uri.buildUpon();
        mUserQuery = userQuery;
    }

    public void appendQueryDatum(NTDatum datum) {
        if (datum == NTDatum.TOKYO) {
            mBuilder.appendQueryParameter(URL_PARAM_DATUM, TOKYO);
        } else if (datum == NTDatum.WGS84) {
            mBuilder.appendQueryParameter(URL_PARAM_DATUM, WGS84);
        } else {
            // A null datum, or any datum other than TOKYO and WGS84, is sent as "tokyo".
            mBuilder.appendQueryParameter(URL_PARAM_DATUM, TOKYO);
        }
    }

    /**
     * メッシュリストを設定.
     *
     * @param meshList メッシュリスト
     */
    public void appendQueryMeshList(List<String> meshList) {
        // A null or empty list adds no mesh parameter at all.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder meshQueryBuilder = new StringBuilder();
        // Each code is followed by a dot. For example, ["533945", "533946"] builds
        // "533945.533946." before deleteCharFromEnd is applied with a count of 1.
        for (String meshcode : meshList) {
            meshQueryBuilder.append(meshcode);
            meshQueryBuilder.append('.');
        }
        MinSdkProvider.deleteCharFromEnd(1, meshQueryBuilder);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshQueryBuilder.toString());
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public String makeURL() {
        if (mUserQuery != null) {
            // The listener is cast to ParamSource. Its pairs are appended to the shared builder on
            // every call, so calling makeURL twice without clearQuery adds them twice.
            Iterator<Map.Entry<String, String>> iter = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }

}
