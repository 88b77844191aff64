/*
 * Exposes an already-open BufferedSource as an okhttp3 ResponseBody, together with a fixed length
 * and an optional raw content-type string.
 */
package http;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class ResponseBodyImpl extends ResponseBody {
    public final String contentTypeString;
    public final long contentLength;
    public final BufferedSource bodySource;

    public ResponseBodyImpl(String contentTypeString, long contentLength, BufferedSource bodySource) {
        this.contentTypeString = contentTypeString;
        this.contentLength = contentLength;
        this.bodySource = bodySource;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

    @Override
    public final MediaType contentType() {
        if (contentTypeString != null) {
            // The string is parsed again on every call. A null string gives a null media type.
            return MediaType.parse(contentTypeString);
        }
        return null;
    }

    @Override
    public final BufferedSource source() {
        // Returns the same source on each call, so its bytes can be consumed only once across all
        // readers.
        return bodySource;
    }
}
