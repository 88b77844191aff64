/*
 * Base request that records its creation time when built and always declares a form-encoded body
 * type. It also carries the claimed flag that RequestQueue sets on the head before a second
 * request may queue behind it.
 */
package com.sysazo.components.routesearch.search;

import app.loader.LoaderConfig;
import app.request.ApiRequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class TimedRequest<T> extends ApiRequest<T> {

    public TimedRequest(String url, @Nullable byte[] body, @NonNull RouteSearchBase.HttpMethod method, LoaderConfig config,
                        SuccessListener listener, RouteRequestBase cacheInfo) {
        // 2番目のHttpMethodのみ1、それ以外は0として渡す
        super(url, body, method.ordinal() != 1 ? 0 : 1, config, listener, cacheInfo);
    }

    /**
     * This method is final, so no subclass can change the content type.
     */
    @Override
    public final String getBodyContentType() {
        return "application/x-www-form-urlencoded";
    }

    /**
     * リクエストの生成時刻
     */
    public final long createdAt = System.currentTimeMillis();
    /**
     * {@link RequestQueue#nextStartTime()}で先頭として取り出されるとtrueになる。
     */
    public boolean claimed = false;
}
