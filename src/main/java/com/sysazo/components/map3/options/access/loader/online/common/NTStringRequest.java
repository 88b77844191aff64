package com.sysazo.components.map3.options.access.loader.online.common;

import app.loader.LoaderConfig;

import L.n_2;
import L.q_2;

import app.map.request.MapRequest;
import app.map.request.PriorityRequest;
import app.request.ApiRequest;

/**
 * Request whose result is the uncompressed body decoded as a String, using the charset taken from
 * the response.
 */
public class NTStringRequest extends PriorityRequest<String> {

    public NTStringRequest(final String url, final LoaderConfig header, final ApiRequest.SuccessListener<String> listener, final ApiRequest.ErrorListener errorListener, final MapRequest.OnCancelListener cancelListener) {
        super(url, header, listener, errorListener, cancelListener);
    }

    @Override public q_2<String> parseNTNetworkResponse(ApiRequest.ResponseWrapper wrapper) {

        //レスポンス設定
        final String parsed;
        try {
            parsed = new String(wrapper.getUncompressedBody(), M.e.a(wrapper.response.c));
        } catch (Exception e) {
            return new q_2<>(new n_2());
        }
        final L.b_2.a_2 cacheEntry = wrapper.getCacheEntry();
        return new q_2<>(parsed, cacheEntry);
    }
}
