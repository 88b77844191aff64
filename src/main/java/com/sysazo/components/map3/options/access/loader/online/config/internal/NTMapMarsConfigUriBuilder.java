/*
 * Builds an API URL string from a base URL, an optional pre-encoded path and query parameters
 * added by callers. The Uri.Builder is created once and kept, so each added parameter stays on it
 * until clearQuery is called. makeURL appends the entries of the user query last, writing them
 * onto that same builder, so callers reusing one instance should call clearQuery before building
 * the next URL.
 */
package com.sysazo.components.map3.options.access.loader.online.config.internal;

import app.loader.WebQueryListener;

import params.ParamSource;


import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

/**
 * APIアクセス用URLを生成する
 */
public class NTMapMarsConfigUriBuilder {

    /**
     * Query key written by appendQueryFormat, so callers need not spell it themselves.
     */
    private static final String FORMAT_KEY = "format";

    private final Uri.Builder mBuilder;
    private final WebQueryListener mUserQuery;

    /**
     * コンストラクタ
     *
     * @param baseUrl       ベースとなるURL
     * @param userQuery     ユーザーで設定するクエリ
     */
    public NTMapMarsConfigUriBuilder(String baseUrl, WebQueryListener userQuery) {
        // Passing a null path leaves the base URL's own path unchanged.
        this(baseUrl, null, userQuery);
    }

    /**
     * コンストラクタ
     *
     * @param baseUrl       ベースとなるURL
     * @param path          ベースとなるパス
     * @param userQuery     ユーザーで設定するクエリ
     */
    public NTMapMarsConfigUriBuilder(String baseUrl, String path, WebQueryListener userQuery) {
        // appendEncodedPath adds the path as given without escaping it, so it must already be
        // URL-encoded.
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (path != null) {
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = userQuery;
    }

    /**
     * フォーマットのクエリを追加する
     * @param format フォーマットのクエリ
     */
    public void appendQueryFormat(String format) {
        mBuilder.appendQueryParameter(FORMAT_KEY, format);
    }
    /**
     * クエリを追加する<br>
     * ※フォーマットのクエリは {@link #appendQueryFormat(String)} を使用する
     *
     * @param key   キー
     * @param value 値
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * クエリをクリアする
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URLを生成する
     *
     * @return 生成されたURL
     */
    public String makeURL() {
        // 最後にユーザーが設定したクエリを付与する
        if (mUserQuery != null) {
            // The listener is cast to ParamSource, so a userQuery that does not also implement
            // ParamSource throws ClassCastException here.
            Iterator<Map.Entry<String, String>> iterator = ((ParamSource) mUserQuery).asMap().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Building does not reset the builder, so a second makeURL without clearQuery repeats the
        // user entries.
        return mBuilder.build().toString();
    }

}
