/*
 * request holds HttpClient's description (the URL and parameters), response the raw body, and
 * message the exception text.
 */
package platform.http.error;

/**
 * The reply could not be read as the envelope, or its data as the callback's type.
 */
public class ParseError extends HttpError {
    public final String request;
    public final String response;

    public ParseError(String request, String response, String message) {
        super(message);
        this.request = request;
        this.response = response;
    }
}
