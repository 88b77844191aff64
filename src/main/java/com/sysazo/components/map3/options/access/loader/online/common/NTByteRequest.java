/*
 * Volley request that delivers the uncompressed response body as raw bytes, together with the
 * wrapper's cache entry so Volley can cache it.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;

import app.loader.LoaderConfig;


import app.map.request.MapRequest;
import app.map.request.PriorityRequest;
import app.request.ApiRequest;

public class NTByteRequest extends PriorityRequest<byte[]> {

    public NTByteRequest(final String url, final LoaderConfig header, final ApiRequest.SuccessListener<byte[]> listener, final ApiRequest.ErrorListener errorListener, final MapRequest.OnCancelListener cancelListener) {
        super(url, header, listener, errorListener, cancelListener);
    }

    @Override public Response<byte[]> parseNTNetworkResponse(ApiRequest.ResponseWrapper wrapper) {

        final byte[] bytes;
        // Any exception while uncompressing becomes a ParseError, so the request ends as an error
        // instead of delivering broken data.
        try {
            bytes = wrapper.getUncompressedBody();
        } catch (Exception e) {
            return Response.error(new ParseError());
        }
        final Cache.Entry cacheEntry = wrapper.getCacheEntry();
        return Response.success(bytes, cacheEntry);
    }
}
