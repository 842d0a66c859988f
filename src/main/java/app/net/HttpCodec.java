/*
 * Contract for sending one HTTP request and reading its response: create a request body sink,
 * write and flush the request, then read the response headers and open the response body.
 */
package app.net;

import bsgamesdkhttp.internal.errors.HeadersException;

import java.io.IOException;
import java.net.ProtocolException;

public interface HttpCodec {
    DataSink createRequestBody(Result request, long contentLength);

    void writeRequestHeaders(Result request) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    HttpResponse.Builder readResponseHeaders(boolean expectContinue) throws HeadersException, ProtocolException;

    HttpBody openResponseBody(HttpResponse response);
}
