/*
 * IOException whose message appends the HTTP status code, e.g. "Read failed, status code: 504".
 */
package app.transform;

import java.io.IOException;

public final class HttpException extends IOException {
    private static final long serialVersionUID = 1L;

    public HttpException(String message, int statusCode, IOException cause) {
        super(message + ", status code: " + statusCode, cause);
    }
}
