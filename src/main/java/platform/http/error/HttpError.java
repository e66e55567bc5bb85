/*
 * Base of the three kinds HttpClient reports; message is fixed, while handled and retry start
 * false and HttpClient reads them right after deliverError.
 */
package platform.http.error;

/**
 * A request that failed. A callback marks it handled when it has told the user itself, and asks
 * for a retry when the request should be sent once more.
 */
public class HttpError {
    public final String message;
    private boolean handled;
    private boolean retry;

    public HttpError(String message) {
        this.message = message;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }
}
