/*
 * Declares how an HTTP exchange is carried over an okhttp3 Connection. Request headers are written
 * directly and the request body goes through a Sink. Response headers come back as a
 * Response.Builder and the response body is read from a Source.
 */
package http;

import okhttp3.Connection;
import okhttp3.Request;
import okhttp3.Response;

import okio.Sink;
import okio.Source;

import java.io.IOException;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface HttpCodec {

    Sink createRequestBody(Request request, long contentLength);

    Source openResponseBody(Response response);

    void flushRequest();
    void finishRequest();

    Response.Builder readResponseHeaders(boolean expectContinue)
            throws IOException;

    void writeRequestHeaders(Request request) throws IOException;

    long reportedContentLength(Response response);

    void cancel();

    Connection connection();


}
