/*
 * Turns a URL template holding {X}, {Y} and {Z} into a tile request URL, filling in the tile
 * coordinates and then appending optional query parameters. The constructor rejects templates
 * missing a placeholder, so makeTileURL can always substitute all three.
 */
package com.sysazo.components.map3.options.access.loader.online.additiontile.internal;

import map.geometry.TileCoord;

import android.net.Uri;

import java.util.Map;

public class NTAdditionTileUriBuilder {

    private static final String PATTERN_TILE_Z = "{Z}";
    private static final String PATTERN_TILE_X = "{X}";
    private static final String PATTERN_TILE_Y = "{Y}";

    private final String mPatternUrl;
    private final Map<String, String> mQueryParams;

    /**
     * コンストラクタ
     *
     * @param patternUrl  URLのパターン, "{X}, {Y}, {Z}" を含む必要がある
     * @param queryParams Map<String, String>
     */
    public NTAdditionTileUriBuilder(String patternUrl, Map<String, String> queryParams) {
        assertUrlPattern(patternUrl);
        mPatternUrl = patternUrl;
        mQueryParams = queryParams;
    }

    /**
     * Throws a RuntimeException when any placeholder is missing; a null template fails with a
     * NullPointerException from contains.
     */
    private static void assertUrlPattern(String urlPattern) {
        if (!urlPattern.contains(PATTERN_TILE_X)
                || !urlPattern.contains(PATTERN_TILE_Y)
                || !urlPattern.contains(PATTERN_TILE_Z)) {
            throw new RuntimeException("AdditionTileUrl is invalid. Url need to contains {X}, {Y}, {Z} pattern.");
        }
    }

    /**
     * Replaces every occurrence of each placeholder, so "/{Z}/{X}/{Y}.png" with x=3, y=5, zoom=10
     * becomes "/10/3/5.png".
     */
    private String makePatternPathURL(TileCoord tileCoord) {
        return mPatternUrl.replace(PATTERN_TILE_X, String.valueOf(tileCoord.x))
                .replace(PATTERN_TILE_Y, String.valueOf(tileCoord.y))
                .replace(PATTERN_TILE_Z, String.valueOf(tileCoord.zoom));
    }

    /**
     * サーバリクエスト可能なタイルの形式のURLを生成
     *
     * @param tileCoord タイル座標
     * @return サーバリクエスト可能なURL
     */
    public String makeTileURL(TileCoord tileCoord) {
        // The coordinate is normalized before substitution, so the numbers in the URL come from
        // the normalized tile, not the one passed in.
        String tileUrl = makePatternPathURL(tileCoord.normalize());
        // With no parameters the substituted string is returned as is, without being parsed as a
        // Uri.
        if (mQueryParams == null || mQueryParams.isEmpty()) {
            return tileUrl;
        }
        Uri.Builder builder = Uri.parse(tileUrl).buildUpon();
        // appendQueryParameter encodes each key and value, and parameters follow the map's
        // iteration order.
        for (Map.Entry<String, String> entry : mQueryParams.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
