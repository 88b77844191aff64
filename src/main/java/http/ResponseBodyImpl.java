package http;

import httpclient.MediaType;
import httpclient.ResponseBody;

import httpio.BufferedSource;
import httpio.BufferedSourceImpl;

import java.util.regex.Pattern;

public final class ResponseBodyImpl extends ResponseBody {
    public final String contentTypeString;
    public final long contentLength;
    public final BufferedSource bodySource;

    /**
     * source() hands out this same bodySource each time, so all callers read from one stream.
     */
    public ResponseBodyImpl(String contentTypeString, long contentLength, BufferedSourceImpl bodySource) {
        this.contentTypeString = contentTypeString;
        this.contentLength = contentLength;
        this.bodySource = bodySource;
    }

    @Override
    public final long contentLength() {
        return contentLength;
    }

    /**
     * Parses contentTypeString again on every call; a null string gives a null MediaType.
     */
    @Override
    public final MediaType contentType() {
        if (contentTypeString != null) {
            Pattern pattern = MediaType.TYPE_PATTERN;
            return MediaType.Companion.parse(contentTypeString);
        }
        return null;
    }

    @Override
    public final BufferedSource source() {
        return bodySource;
    }
}
