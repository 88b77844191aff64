/*
 * A timed request that exposes its response as a stream. The uncompressed body is wrapped in a
 * ByteArrayInputStream together with the request's creation time, the response headers and the
 * cache entry. One constructor covers a GET with no body, and the other takes any method with a
 * body.
 */
package com.sysazo.components.routesearch.search;

import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import app.loader.LoaderConfig;
import app.request.ApiRequest;
import app.util.device.Logger2;

public final class RouteStreamRequest extends TimedRequest<ResponseWrapper<InputStream>> {

    public RouteStreamRequest(String url, LoaderConfig loaderConfig,
                              ApiRequest.SuccessListener listener,
                              RouteRequestBase errorListener) {
        super(url, null, RouteSearchBase.HttpMethod.GET, loaderConfig,
                listener, errorListener);
    }

    @Override
    public final Response<com.sysazo.components.routesearch.search.ResponseWrapper<InputStream>> parseNTNetworkResponse(
            ApiRequest.ResponseWrapper response) {
        ByteArrayInputStream bis;
        try {
            // Reading the body can throw UnsupportedEncodingException. That is logged and returned
            // as a Volley ParseError response instead of being thrown onward.
            final byte[] byteArray = response.getUncompressedBody();
            bis = new ByteArrayInputStream(byteArray);
        } catch (UnsupportedEncodingException e) {
            Logger2.error("M", e);
            ParseError error = new ParseError();
            return Response.error(error);
        }
        com.sysazo.components.routesearch.search.ResponseWrapper<InputStream> wrapper = new com.sysazo.components.routesearch.search.ResponseWrapper<>();
        wrapper.body = bis;
        // serverTime holds the request's createdAt value, not a time read from the response.
        wrapper.serverTime = this.createdAt;
        wrapper.headers = response.response.headers;
        Cache.Entry cacheEntry = response.getCacheEntry();
        return Response.success(wrapper, cacheEntry);
    }

    public RouteStreamRequest(String url, byte[] body, RouteSearchBase.HttpMethod method, LoaderConfig loaderConfig,
                              ApiRequest.SuccessListener listener,
                              RouteRequestBase errorListener) {
        super(url, body, method, loaderConfig, listener, errorListener);
    }
}
