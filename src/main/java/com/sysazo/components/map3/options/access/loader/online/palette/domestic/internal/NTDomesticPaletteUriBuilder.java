/*
 * Builds a palette request URL from a base API string and an optional path that is already
 * encoded. The append methods add query parameters to one shared Uri.Builder, so parameters pile
 * up across calls until clearQuery. makeURL adds the user query entries last and renders the
 * string.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.domestic.internal;

import app.loader.WebQueryListener;

import params.ParamSource;


import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * パレットリクエスト用URIを生成するクラス
 */
public class NTDomesticPaletteUriBuilder {

    /**
     * The dedicated append methods write these keys. appendQueryParameter can add any other key by
     * name.
     */
    private static final String PALETTE_NAME_KEY = "name";

    private static final String PALETTE_SERIAL_KEY = "serial";

    private static final String PALETTE_DENSITY_KEY = "density";

    private static final String PALETTE_LANG_KEY = "lang";

    /**
     * Uri.Builder appends rather than replaces, so calling one append method twice puts that key
     * in the URL twice.
     */
    private final Uri.Builder mBuilder;

    /**
     * This may be null. When it is set, makeURL casts it to ParamSource, so a listener of any
     * other type throws ClassCastException there.
     */
    private final WebQueryListener mUserQuery;

    /**
     * コンストラクタ
     *
     * @param api       エンコードするAPI
     * @param userQuery 任意のユーザ情報を管理するクラス
     */
    public NTDomesticPaletteUriBuilder(String api, WebQueryListener userQuery) {
        // Passes a null path, so only the parsed API string is used.
        this(api, null, userQuery);
    }

    /**
     * コンストラクタ
     *
     * @param api         エンコードするAPI
     * @param encodedPath 追加するパス
     * @param userQuery   任意のユーザ情報を管理するクラス
     */
    public NTDomesticPaletteUriBuilder(String api, String encodedPath, WebQueryListener userQuery) {
        mBuilder = Uri.parse(api).buildUpon();
        if (encodedPath != null) {
            // The path is added as already encoded, so its characters are not escaped again.
            mBuilder.appendEncodedPath(encodedPath);
        }
        mUserQuery = userQuery;
    }

    /**
     * 密度情報を追加する.
     *
     * @param density 追加する密度情報
     */
    public void appendQueryDensityParam(float density) {
        // Float.toString writes a density of 2 as "2.0", so the query carries density=2.0.
        String densityText = Float.toString(density);
        mBuilder.appendQueryParameter(PALETTE_DENSITY_KEY, densityText);
    }

    /**
     * 言語情報を追加する.
     *
     * @param language 追加する言語情報
     */
    public void appendQueryLanguageParam(String language) {
        mBuilder.appendQueryParameter(PALETTE_LANG_KEY, language);
    }

    /**
     * 名称グループのパラメータを追加する.
     *
     * @param paramName 追加するパラメータ名
     */
    public void appendQueryNameParam(String paramName) {
        // A null or empty name is skipped, so no empty name parameter is sent.
        if (TextUtils.isEmpty(paramName)) return;

        mBuilder.appendQueryParameter(PALETTE_NAME_KEY, paramName);
    }

    /**
     * クエリを追加する.
     *
     * @param name  キー名
     * @param value 値
     */
    public void appendQueryParameter(String name, String value) {
        mBuilder.appendQueryParameter(name, value);
    }

    /**
     * 取得時のパラメータを追加する.
     *
     * @param serial 追加するシリアルトークン
     */
    public void appendQuerySerialParam(String serial) {
        if (TextUtils.isEmpty(serial)) return;

        mBuilder.appendQueryParameter(PALETTE_SERIAL_KEY, serial);
    }

    /**
     * クエリをクリアする.
     */
    public void clearQuery() {
        // Removes every query parameter added so far but keeps the base URI and the path.
        mBuilder.clearQuery();
    }

    /**
     * URIを生成する.
     */
    public String makeURL() {
        // User entries are added on every call, so a second makeURL on the same builder repeats
        // them.
        if (mUserQuery != null) {
            Iterator iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry sessionEntry = (Map.Entry) iterator.next();
                // Keys and values are cast to String, and an entry of any other type throws
                // ClassCastException.
                mBuilder.appendQueryParameter((String) sessionEntry.getKey(), (String) sessionEntry.getValue());
            }
        }
        return mBuilder.build().toString();
    }

}
