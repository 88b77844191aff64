/*
 * Request that decodes a response body into text and packs it, with the response headers and a
 * timestamp, into a ResponseWrapper for its listener.
 */
package com.sysazo.components.routesearch.search;

import app.loader.LoaderConfig;
import app.request.ApiRequest;
import com.android.volley.NetworkError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public final class StringRequest extends TimedRequest<ResponseWrapper<String>> {

    public StringRequest(String url,  byte[] body, RouteSearchBase.HttpMethod method, LoaderConfig config,
                         SuccessListener successListener, RouteRequestBase cacheInfo) {
        super(url, body, method, config, successListener, cacheInfo);
    }

    @Override
    public final Response<com.sysazo.components.routesearch.search.ResponseWrapper<String>> parseNTNetworkResponse(ApiRequest.ResponseWrapper response) {
        String src;
        try {
            // UTF-8 is a standard charset that every Java platform must support, so the error
            // branch maps a case that should not arise to a network error.
            src = new String(response.getUncompressedBody(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return Response.error(new NetworkError());
        }
        com.sysazo.components.routesearch.search.ResponseWrapper<String> wrapper = new com.sysazo.components.routesearch.search.ResponseWrapper<>();
        wrapper.body = src;
        wrapper.headers = response.response.headers;
        // serverTime comes from the request's own creation time, not from any response header.
        wrapper.serverTime = this.createdAt;
        // The response's cache entry is passed along with the wrapper.
        return Response.success(wrapper, response.getCacheEntry());
    }
}
