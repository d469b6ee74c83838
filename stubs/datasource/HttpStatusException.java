// Stand-in for a media library's error: the HTTP server answered with a failing status code.
package datasource;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public final int statusCode;

    /**
     * Keeps only the status code, unlike the media library's exception, which also carries the
     * response message, headers and body.
     */
    public HttpStatusException(int statusCode) {
        super("Response code: " + statusCode);
        this.statusCode = statusCode;
    }
}
