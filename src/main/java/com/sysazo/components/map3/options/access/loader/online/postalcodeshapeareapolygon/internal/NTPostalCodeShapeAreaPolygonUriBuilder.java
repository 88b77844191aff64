/*
 * Builds the request URL for postal code polygons on top of one mutable Uri.Builder. The base URL
 * is parsed once, the caller appends datum and code parameters, and makeURL adds the listener's
 * parameters and returns the string. Parameters keep accumulating across calls until clearQuery is
 * called.
 */
package com.sysazo.components.map3.options.access.loader.online.postalcodeshapeareapolygon.internal;

import app.loader.WebQueryListener;

import params.ParamSource;

import app.log.MinSdkProvider;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 郵便番号ポリゴンURL作成クラス
 */
public class NTPostalCodeShapeAreaPolygonUriBuilder {
    private static final String URL_PARAM_CODE = "code";
    private static final String URL_PARAM_DATUM = "datum";

    private static final String WGS84 = "wgs84";
    private static final String TOKYO = "tokyo";

    private final WebQueryListener mUserQuery;
    private final Uri.Builder mBuilder;

    /**
     * コンストラクタ
     *
     * @param baseUriString ベースURL
     */
    public NTPostalCodeShapeAreaPolygonUriBuilder(@NonNull String baseUriString, WebQueryListener userQuery) {
        // Any query already present in the base URL is kept, until clearQuery removes it.
        this.mBuilder = Uri.parse(baseUriString).buildUpon();
        this.mUserQuery = userQuery;
    }

    /**
     * 測地系の指定を行う.
     *
     * @param datum 測地系
     */
    public void appendQueryDatum(NTDatum datum) {
        if (datum == NTDatum.TOKYO) {
            mBuilder.appendQueryParameter(URL_PARAM_DATUM, TOKYO);
        } else if (datum == NTDatum.WGS84) {
            mBuilder.appendQueryParameter(URL_PARAM_DATUM, WGS84);
        } else {
            // Any other value, including null, falls back to "tokyo".
            mBuilder.appendQueryParameter(URL_PARAM_DATUM, TOKYO);
        }
    }

    /**
     * 郵便番号ポリゴンの取得範囲を指定する.
     *
     * @param postalCodeList 郵便番号リスト
     */
    public void appendQueryMeshList(List<String> postalCodeList) {
        if (postalCodeList != null && !postalCodeList.isEmpty()) {
            final StringBuilder postalCodeBuilder = new StringBuilder();
            for (String postalCode : postalCodeList) {
                postalCodeBuilder.append(postalCode);
                // For ["1000001", "1000002"], the builder holds "1000001.1000002." before the call
                // below. A null or empty list adds no code parameter.
                postalCodeBuilder.append('.');
            }
            MinSdkProvider.deleteCharFromEnd(1, postalCodeBuilder);
            // appendQueryParameter encodes the value and adds it, even when a "code" parameter
            // already exists.
            mBuilder.appendQueryParameter(URL_PARAM_CODE, postalCodeBuilder.toString());
        }
    }

    /**
     * urlのQueryを全て削除する.
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * クエリ設定済みのURLを作成する.
     *
     * @return クエリ設定済みのURL
     */
    public String makeURL() {
        if (mUserQuery != null) {
            // The listener must also implement ParamSource, or this cast throws
            // ClassCastException. Each call appends these entries again, so calling twice
            // duplicates them.
            Iterator<Map.Entry<String, String>> iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> query = iterator.next();
                mBuilder.appendQueryParameter(query.getKey(), query.getValue());
            }
        }
        return mBuilder.build().toString();
    }
}
