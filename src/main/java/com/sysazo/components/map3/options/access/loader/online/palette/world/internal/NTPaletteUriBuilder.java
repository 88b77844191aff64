/*
 * Builds palette request URLs by adding query parameters to a Uri.Builder created from a base URL
 * and an optional encoded path. Callers clear the query, append the parameters they need, and then
 * call makeURL, which adds the user-supplied query and renders the string. The builder is kept and
 * reused, so parameters persist between calls until clearQuery is invoked.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.world.internal;

import app.loader.WebQueryListener;

import params.ParamSource;


import android.net.Uri;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * パレットの詳細が示されたリストからリクエストパラメータを作成するUriBuilder。
 */
public class NTPaletteUriBuilder {

    private static final String WORLD_WIDE_KEY = "worldwide";
    private static final String PREFER_DEFAULT_KEY = "prefer-default";
    private static final String PALETTE_DENSITY_KEY = "density";
    private static final String PALETTE_LANG_KEY = "lang";
    private static final String PALETTE_REGION_KEY = "region";
    private static final String PALETTE_NAME_KEY = "name";

    /**
     * Read on every makeURL call; when non-null it must also be a ParamSource, since it is cast to
     * one to obtain its entries.
     */
    private final WebQueryListener mUserQuery;

    /**
     * Holds the base URL, optional path and accumulated query; appendQueryParameter adds repeated
     * keys rather than replacing them.
     */
    private final Uri.Builder mBuilder;

    /**
     * コンストラクタ
     * @param baseUrl　基本のURLを指定します。
     * @param userQuery URLに追加されるユーザー指定のクエリを指定します。
     */
    public NTPaletteUriBuilder(String baseUrl, WebQueryListener userQuery) {
        // Delegates with a null path, so only the base URL is used.
        this(baseUrl, null, userQuery);
    }

    /**
     * コンストラクタ
     * @param baseUrl 基本のURLを指定します。
     * @param additionalPath パスに追加されるパラメータを指定します。
     * @param userQuery URLに追加されるユーザー指定のクエリを指定します。
     */
    public NTPaletteUriBuilder(String baseUrl, String additionalPath, WebQueryListener userQuery) {
        Uri uri = Uri.parse(baseUrl);
        mBuilder = uri.buildUpon();
        if (additionalPath != null) {
            // The path is appended as already encoded, so it is not escaped again.
            mBuilder.appendEncodedPath(additionalPath);
        }

        mUserQuery = userQuery;
    }

    /**
     * 全世界向けのサポートを行うかどうかを追加します。
     * @param enableWorldWide　全世界向けのサポートを行うかどうか
     *
     */
    public void appendQueryWorldwideParam(boolean enableWorldWide) {
        mBuilder.appendQueryParameter(WORLD_WIDE_KEY, Boolean.toString(enableWorldWide));
    }

    /**
     * prefer-defaultパラメータを追加します。<br>
     * @param preferDefault prefer-defaultパラメータの値を設定します。<br>
     */
    public void appendQueryPreferDefaultParam(boolean preferDefault) {
        mBuilder.appendQueryParameter(PREFER_DEFAULT_KEY, Boolean.toString(preferDefault));
    }

    /**
     * パレットのデンシティを追加します。<br>
     * @param density 　パレットのデンシティを追加します。<br>
     */
    public void appendQueryDensityParam(float density) {
        mBuilder.appendQueryParameter(PALETTE_DENSITY_KEY, Float.toString(density));
    }

    /**
     * パレットの言語を追加します。<br>
     * @param lang パレットの言語を追加します。<br>
     */
    public void appendQueryLanguageParam(String lang) {
        mBuilder.appendQueryParameter(PALETTE_LANG_KEY, lang);
    }

    /**
     * パレットのリージョンを追加します。<br>
     * @param regions パレットのリージョンを追加します。<br>
     */
    public void appendQueryRegionParam(Set<NTMapRegion> regions) {
        // The region value can be an empty string when no region passes the filter, and the
        // parameter is still added.
        mBuilder.appendQueryParameter(PALETTE_REGION_KEY, createRegionParam(regions));
    }

    /**
     * パレットの名称を追加します。nullまたは空の場合は追加されません。
     * @param name パレットの名称を追加します。<br>
     */
    public void appendQueryNameParam(String name) {
        // A null or empty name adds no name parameter at all.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mBuilder.appendQueryParameter(PALETTE_NAME_KEY, name);
    }

    /**
     * 有効なリージョンを", "区切りで連結したパラメータ文字列を作成します。<br>
     * @param regions パレットのリージョン<br>
     * @return リージョンのパラメータ文字列
     */
    private String createRegionParam(Set<NTMapRegion> regions) {
        // Empty and worldwide regions are dropped before joining.
        List<String> validRegions = new ArrayList<>();
        for (NTMapRegion region : regions) {
            String regionValue = region.getRegion();
            if (isValidRegionParam(regionValue)) {
                validRegions.add(regionValue);
            }
        }
        StringBuilder regionBuilder = new StringBuilder();
        // The separator goes before every element but the first, for example valid regions "a" and
        // "b" give "a, b", and a single region gives it alone with no separator.
        for (int index = 0; index < validRegions.size(); index++) {
            if (index > 0) {
                regionBuilder.append(", ");
            }
            regionBuilder.append(validRegions.get(index));
        }
        return regionBuilder.toString();
    }

    /**
     * 指定された文字列がリクエストパラメータに含む事のできるregion値かどうかを判定します。
     *
     * @param regionValue 判定するしたい文字列を指定します。
     * @return リクエストパラメータに含む事のできるregion値の場合trueを返します。
     */
    private boolean isValidRegionParam(String regionValue) {
        // Region values are compared as strings against freshly created empty and worldwide
        // regions, so null is handled by TextUtils.equals.
        if (TextUtils.equals(regionValue, NTMapRegion.createEmptyRegion().getRegion())) {
            return false;
        }
        if (TextUtils.equals(regionValue, NTMapRegion.createWorldwideRegion().getRegion())) {
            return false;
        }
        return true;
    }

    /**
     * ユーザー指定のクエリを追加してURLを作成します。
     * @return URLを文字列として返します。
     */
    public String makeURL() {
        if (mUserQuery != null) {
            // Each call appends the user entries again; without an earlier clearQuery, calling
            // makeURL twice would repeat them in the URL.
            for (Iterator<Map.Entry<String, String>> iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, String> entry = iterator.next();
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return mBuilder.build().toString();
    }

    /**
     * 任意のクエリ値をセットします。
     * @param key キー
     * @param value 値
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }


    /**
     * クエリをクリアします。
     */
    public void clearQuery() {
        // Removes all query parameters, including user ones added by an earlier makeURL, while the
        // base URL and path stay.
        mBuilder.clearQuery();
    }
}
