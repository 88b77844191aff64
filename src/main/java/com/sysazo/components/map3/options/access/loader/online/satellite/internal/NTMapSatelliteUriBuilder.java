/*
 * Builds request URLs for the satellite tile server from a base URL. A tile URL has the form
 * base/size/zoom/y/x and stays unavailable (null) until a non-empty tile size has been set; the
 * spec URL is the base with a "spec" segment appended.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite.internal;

import map.geometry.TileCoord;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 衛星サーバからデータを取得するためのURLを生成するクラス.<br>
 */
public class NTMapSatelliteUriBuilder {

    private static final String URL_SPEC_PATH = "spec";

    private final String mBaseUrl;

    private final String mSpeckUrl;

    private String mRequestTileSize;

    public NTMapSatelliteUriBuilder(String baseUrl) {
        mBaseUrl = Uri.parse(baseUrl).toString();
        // appendEncodedPath adds "spec" as one more path segment without re-encoding it.
        mSpeckUrl = Uri.parse(baseUrl).buildUpon().appendEncodedPath(URL_SPEC_PATH).build().toString();
    }

    public String getSpeckUrl() {
        return mSpeckUrl;
    }

    /**
     * リクエストするURLを生成する.
     */
    public String makeTileURL(TileCoord coord) {
        // Coordinates are normalized before being written into the URL.
        coord = coord.normalize();

        // Null or empty size yields null instead of a malformed URL.
        if (TextUtils.isEmpty(mRequestTileSize)) {
            return null;
        }

        return mBaseUrl + "/" + mRequestTileSize + "/" + coord.zoom + "/" + coord.y + "/" + coord.x;
    }

    public void setRequestTileSize(String requestTileSize) {
        mRequestTileSize = requestTileSize;
    }

}
