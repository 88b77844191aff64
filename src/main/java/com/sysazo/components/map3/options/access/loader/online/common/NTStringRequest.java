/*
 * Volley request that decodes the uncompressed response body as text, using the charset named in
 * the response headers, and delivers it with its cache entry.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.Cache;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import app.loader.LoaderConfig;


import app.map.request.MapRequest;
import app.map.request.PriorityRequest;
import app.request.ApiRequest;

public class NTStringRequest extends PriorityRequest<String> {

    public NTStringRequest(final String url, final LoaderConfig header, final ApiRequest.SuccessListener<String> listener, final ApiRequest.ErrorListener errorListener, final MapRequest.OnCancelListener cancelListener) {
        super(url, header, listener, errorListener, cancelListener);
    }

    @Override public Response<String> parseNTNetworkResponse(ApiRequest.ResponseWrapper wrapper) {

        //レスポンス設定
        final String parsed;
        try {
            // HttpHeaderParser.parseCharset reads the charset from Content-Type and falls back to
            // Volley's default ISO-8859-1 when none is given. An unknown charset or a failed
            // uncompression becomes a ParseError.
            parsed = new String(wrapper.getUncompressedBody(), HttpHeaderParser.parseCharset(wrapper.response.headers));
        } catch (Exception e) {
            return Response.error(new ParseError());
        }
        final Cache.Entry cacheEntry = wrapper.getCacheEntry();
        return Response.success(parsed, cacheEntry);
    }
}
