package com.sysazo.components.routesearch.search;

import java.io.UnsupportedEncodingException;

public final class StringRequest extends TimedRequest<ResponseWrapper<String>> {

    public StringRequest(String url,  byte[] body, RouteSearchBase.HttpMethod method, Loader.LoaderConfig config,
                         SuccessListener successListener, RouteRequestBase cacheInfo) {
        super(url, body, method, config, successListener, cacheInfo);
    }

    @Override
    public final Net.NetworkResponse<ResponseWrapper<String>> parseNTNetworkResponse(Network.ApiRequest.RawResponse response) {
        String src;
        try {
            // UTF-8 is supported on every JVM, so the catch branch only maps the checked exception
            // to a NetworkError.
            src = new String(response.getUncompressedBody(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new Net.NetworkResponse<>(new Net.NetworkError());
        }
        ResponseWrapper<String> wrapper = new ResponseWrapper<>();
        wrapper.body = src;
        wrapper.headers = response.response.headers;
        // The time comes from this request's local creation time, not from the response.
        wrapper.serverTime = this.createdAt;
        return new Net.NetworkResponse<>(wrapper, response.getCacheEntry());
    }
}
