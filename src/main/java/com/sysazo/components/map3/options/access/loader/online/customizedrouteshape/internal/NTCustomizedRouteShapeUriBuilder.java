/*
 * Builds a request URL for route shape data by parsing a base URL into one Uri.Builder and
 * appending coord-unit and id query parameters to it; makeURL renders the current state and can be
 * called repeatedly.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.internal;

import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * カスタマイズ経路形状用のURI生成クラス。
 */
public class NTCustomizedRouteShapeUriBuilder {

    /**
     * 座標単位のキー
     */
    private static final String URL_PARAM_COORD_UNIT_KEY = "coord-unit";

    /**
     * ルートIDのキー
     */
    private static final String URL_PARAM_ID_KEY = "id";

    private final Uri.Builder mBuilder;

    /**
     * コンストラクタ
     *
     * @param url            URL
     */
    public NTCustomizedRouteShapeUriBuilder(@NonNull String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    /**
     * 座標単位を追加する。
     *
     * @param coordUnit 座標単位
     */
    public void addCoordUnit(@NonNull String coordUnit) {
        mBuilder.appendQueryParameter(URL_PARAM_COORD_UNIT_KEY, coordUnit);
    }

    /**
     * ルートIDを追加する。
     *
     * @param routeId ルートID
     */
    public void addRouteId(@NonNull String routeId) {
        // Appending does not replace an existing value, so calling this twice adds two id
        // parameters.
        mBuilder.appendQueryParameter(URL_PARAM_ID_KEY, routeId);
    }

    /**
     * URLのクエリを削除する。
     */
    public void clearQuery() {
        // Also removes any query that was part of the URL passed to the constructor, not just the
        // parameters added here.
        mBuilder.clearQuery();
    }

    /**
     * URL文字列を取得する。
     *
     * @return URL
     */
    public String makeURL() {
        return mBuilder.build().toString();
    }

}
