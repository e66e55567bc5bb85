/*
 * statusCode and message come from the HTTP response, or are 0 and the IOException's text.
 */
package platform.http.error;

/**
 * The server could not be reached, or answered with an HTTP error status (statusCode 0 when no
 * answer came).
 */
public class ServerError extends HttpError {
    public final int statusCode;

    public ServerError(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }
}
