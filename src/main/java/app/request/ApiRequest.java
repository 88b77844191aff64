/*
 * Base Volley request that adds headers from a LoaderConfig, hands raw responses to subclasses
 * through a ResponseWrapper, and routes success and error callbacks through an optional
 * EndRequestListener. Volley calls getHeaders and parseNetworkResponse on its worker threads.
 * parseNetworkResponse wraps the response and defers to parseNTNetworkResponse, whose result later
 * reaches deliverResponse. ResponseWrapper decodes gzip bodies and builds a cache entry from HTTP
 * caching headers. Results reach onSuccess or onError only after setEndRequestListener has been
 * called, because each callback is passed to that listener as a Runnable.
 */
package app.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.config.ConfigLock;
import app.loader.LoaderConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

public abstract class ApiRequest<T> extends Request<T> {
    private static final String TAG = "b";
    /**
     * Source of extra headers merged in getHeaders; it may be null, in which case only the base
     * headers are sent.
     */
    private final LoaderConfig mWebRequestListener;
    private final SuccessListener<T> mSuccessListener;
    private final ErrorListener mErrorListener;
    /**
     * Returned unchanged by getBody; the short constructor leaves it null.
     */
    private final byte[] mRequestBody;

    public ApiRequest(String url, LoaderConfig requestListener, SuccessListener<T> successListener, ErrorListener errorListener) {
        // Method 0 is Request.Method.GET in Volley, and no body is supplied.
        this(url, null, 0, requestListener, successListener, errorListener);
    }

    public ApiRequest(String url, @Nullable byte[] requestBody, int requestMethod, LoaderConfig requestListener, SuccessListener<T> successListener, ErrorListener errorListener){
        super(requestMethod, url, errorListener);
        // Turns off Volley's response cache for every request built here, even though subclasses
        // still attach a cache entry to their successful responses.
        setShouldCache(false);
        mWebRequestListener = requestListener;
        mSuccessListener = successListener;
        // The same error listener is given to Volley through super and also kept here, so
        // setEndRequestListener can reach it.
        mErrorListener = errorListener;
        mRequestBody = requestBody;
    }

    @Override
    public final void deliverResponse(T response) {
        // onSuccess runs only if an EndRequestListener has been set on the success listener.
        mSuccessListener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        return mRequestBody;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // Copies the base headers into a mutable map so LoaderConfig entries can be added; a
        // LoaderConfig key equal to a base header replaces the base value.
        Map<String, String> headers = new HashMap<>(super.getHeaders());
        LoaderConfig listener = mWebRequestListener;
        if(listener != null){
            Map<String, String> additionalHeaders = listener.getHeaders();
            if(additionalHeaders != null){
                headers.putAll(additionalHeaders);
            }
        }
        // Entering and leaving the block holds nothing afterwards, but the calling Volley thread
        // blocks while any other code holds ConfigLock.lock, so headers are returned only after
        // that holder finishes.
        synchronized (ConfigLock.lock){
            // Only waits until the lock is released
        }
        return headers;
    }

    /**
     * Subclasses turn the wrapped response into a Volley Response; ZipRequest, for instance, reads
     * getUncompressedBody and getCacheEntry.
     */
    public abstract Response<T> parseNTNetworkResponse(ResponseWrapper response);

    @Override
    public final Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseNTNetworkResponse(new ResponseWrapper(response));
    }

    /**
     * Must be set before the response is delivered, because both listeners forward their callbacks
     * to metaData, which decides when and where the Runnable runs; passing null makes later
     * results be dropped.
     */
    public void setEndRequestListener(EndRequestListener metaData){
        mSuccessListener.setEndRequestListener(metaData);
        mErrorListener.setEndRequestListener(metaData);
    }

    public static abstract class SuccessListener<T> extends ListenerHolder {
        public final void onResponse(T response){
            // The success work is wrapped in a Runnable and handed to the EndRequestListener
            // rather than run directly.
            onEndRequest(() -> onSuccess(response));
        }

        public abstract void onSuccess(T response);
    }

    public static abstract class ErrorListener extends ListenerHolder implements Response.ErrorListener {
        @Override
        public final void onErrorResponse(VolleyError error){
            // Errors follow the same deferred path as successes, so onError is skipped when no
            // EndRequestListener is set.
            onEndRequest(() -> onError(error));
        }

        public abstract void onError(VolleyError error);
    }

    public static abstract class ListenerHolder {
        /**
         * Set by ApiRequest.setEndRequestListener on both of a request's listeners, and read once
         * per callback.
         */
        private EndRequestListener mOnEndRequestListener;

        /**
         * The private constructor limits subclasses to the nested SuccessListener and
         * ErrorListener.
         */
        private ListenerHolder() {}

        public void onEndRequest(Runnable runnable){
            // Reading the field into a local means a concurrent reset to null between the check
            // and the call cannot cause a NullPointerException.
            EndRequestListener callback = mOnEndRequestListener;
            if (callback != null) {
                callback.onRequestEnded(runnable);
            }
        }

        public void setEndRequestListener(EndRequestListener metaData){
            mOnEndRequestListener = metaData;
        }
    }

    public interface EndRequestListener {
        void onRequestEnded(Runnable runnable);
    }

    /**
     * Thin holder over a Volley NetworkResponse that gives subclasses cache and decompression
     * helpers.
     */
    public static final class ResponseWrapper {
        public final NetworkResponse response;

        public ResponseWrapper(NetworkResponse response){
            this.response = response;
        }

        /**
         * Builds a Cache.Entry from standard HTTP caching headers, returning null when the
         * response has no header map or when Cache-Control forbids caching.
         */
        public final Cache.Entry getCacheEntry() {
            // Expiry times are measured from the local clock, not from the server Date.
            long now = System.currentTimeMillis();
            NetworkResponse response = this.response;
            Map<String, String> headers = response.headers;
            if(headers == null){
                return null;
            }
            String headerValue;

            long serverDate = 0;
            long serverExpires = 0;
            long softExpire = 0;
            long finalExpire = 0;
            long maxAge = 0;
            long staleWhileRevalidate = 0;
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;

            headerValue = headers.get("Date");
            if (headerValue != null) {
                serverDate = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            headerValue = headers.get("Cache-Control");
            if (headerValue != null) {
                hasCacheControl = true;
                // Each comma-separated directive is trimmed and checked; the first no-cache or
                // no-store ends the method with null, even if max-age came earlier.
                String[] tokens = headerValue.split(",", 0);
                for (int i = 0; i < tokens.length; i++) {
                    String token = tokens[i].trim();
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        return null;
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // A malformed number, for example max-age=abc, leaves maxAge at 0, so
                            // the soft expiry becomes the current time.
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception e) {
                            //ignore
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception ex) {
                            //ignore
                        }
                    } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }

            headerValue = headers.get("Expires");
            if (headerValue != null) {
                serverExpires = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            long lastModified = 0;
            headerValue = headers.get("Last-Modified");
            if (headerValue != null) {
                lastModified = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            String etag = headers.get("ETag");

            // Cache-Control takes precedence over Expires. Example: max-age=60,
            // stale-while-revalidate=30 gives softTtl now+60000 ms and ttl now+90000 ms; adding
            // must-revalidate makes ttl now+60000 ms.
            if (hasCacheControl) {
                softExpire = now + maxAge * 1000;
                finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
            } else if (serverDate > 0 && serverExpires >= serverDate) {
                softExpire = now + (serverExpires - serverDate);
                finalExpire = softExpire;
            }

            // Fields: data, etag, soft expiry, expiry, server date, last modified, headers, all headers
            Cache.Entry entry = new Cache.Entry();
            entry.data = response.data;
            entry.etag = etag;
            entry.softTtl = softExpire;
            entry.ttl = finalExpire;
            entry.serverDate = serverDate;
            entry.lastModified = lastModified;
            entry.responseHeaders = headers;
            entry.allResponseHeaders = response.allHeaders;

            return entry;
        }

        /**
         * Returns the body as sent when Content-Encoding is absent or empty, gunzips it when the
         * value is gzip in any letter case, and throws for any other encoding, such as br.
         */
        public final byte[] getUncompressedBody() throws UnsupportedEncodingException {
            byte[] bytes;
            NetworkResponse response = this.response;
            String contentEncoding = response.headers.get("Content-Encoding");
            if (TextUtils.isEmpty(contentEncoding)) {
                bytes = response.data;
            } else if (contentEncoding.equalsIgnoreCase("gzip")) {
                byte[] bytes2 = response.data;
                // Stays null if decompression throws, so in that case callers receive null instead
                // of an exception.
                bytes = null;
                try {
                    ByteArrayInputStream byteInputStream = new ByteArrayInputStream(bytes2);
                    GZIPInputStream gzipInputStream = new GZIPInputStream(byteInputStream);
                    ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                    // Reads in 2048-byte chunks until read returns -1, then takes the accumulated
                    // bytes.
                    byte[] buffer = new byte[2048];
                    try {
                        while (true) {
                            int length = gzipInputStream.read(buffer, 0, buffer.length);
                            if (length == -1) {
                                bytes = byteOutputStream.toByteArray();
                                break;
                            }
                            byteOutputStream.write(buffer, 0, length);
                        }
                    } catch (ZipException e) {
                        e.printStackTrace();
                    } finally {
                        // Closes the gzip stream even when a ZipException stops the loop.
                        gzipInputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                throw new UnsupportedEncodingException("Unsupported Content-Encoding : ".concat(contentEncoding));
            }
            return bytes;
        }
    }
}
