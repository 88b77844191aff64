package com.sysazo.components.map3.options.access.loader.online.common;

import app.loader.LoaderConfig;

import L.n_2;
import L.q_2;

import app.map.request.MapRequest;
import app.map.request.PriorityRequest;
import app.request.ApiRequest;

/**
 * Request whose result is the uncompressed response body as bytes.
 */
public class NTByteRequest extends PriorityRequest<byte[]> {

    public NTByteRequest(final String url, final LoaderConfig header, final ApiRequest.SuccessListener<byte[]> listener, final ApiRequest.ErrorListener errorListener, final MapRequest.OnCancelListener cancelListener) {
        super(url, header, listener, errorListener, cancelListener);
    }

    @Override public q_2<byte[]> parseNTNetworkResponse(ApiRequest.ResponseWrapper wrapper) {

        final byte[] bytes;
        try {
            bytes = wrapper.getUncompressedBody();
        } catch (Exception e) {
            return new q_2<>(new n_2());
        }
        final L.b_2.a_2 cacheEntry = wrapper.getCacheEntry();
        return new q_2<>(bytes, cacheEntry);
    }
}
