/*
 * code holds the reply's errno, which is 1 when the envelope had none, and message holds its
 * errmsg.
 */
package platform.http.error;

/**
 * The server answered with a non-zero errno.
 */
public class ApiError extends HttpError {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
