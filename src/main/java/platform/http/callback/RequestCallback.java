/*
 * Default routing for one request's outcome: HttpClient calls deliverSuccess or deliverError, and
 * each specific error method falls back to onFailure, which does nothing unless overridden.
 */
package platform.http.callback;

import java.lang.reflect.Type;

import platform.http.error.ApiError;
import platform.http.error.HttpError;
import platform.http.error.ParseError;

/**
 * Base of every request's callback. HttpClient calls onStart, then one of the success or error
 * methods, then onFinish, on the main thread. Each kind of error falls to onFailure unless
 * overridden.
 */
public abstract class RequestCallback {

    /**
     * The type that the reply's data is read into; null when the data is not read.
     */
    public Type getDataType() {
        // Null makes HttpClient skip the data field and pass null to deliverSuccess.
        return null;
    }

    /**
     * Hands the data read as getDataType() to the callback's success method.
     */
    public abstract void deliverSuccess(Object data);

    public void onStart() {
    }

    public void onFinish() {
    }

    /**
     * The request failed on its way, or the ErrorChecker took its errno for an error.
     */
    protected void onError(HttpError error) {
        onFailure(error);
    }

    protected void onApiError(ApiError error) {
        onFailure(error);
    }

    protected void onParseError(ParseError error) {
        onFailure(error);
    }

    protected void onFailure(HttpError error) {
    }

    /**
     * Hands an error to its method; errorCallback sends an ApiError to onError instead.
     */
    public void deliverError(HttpError error, boolean errorCallback) {
        // ParseError is tested first. An ApiError goes to onApiError unless the checker flagged
        // it, in which case it shares onError with ServerError, so overriding onError alone
        // catches unreachable servers and flagged errnos.
        if (error instanceof ParseError) {
            onParseError((ParseError) error);
        } else if (error instanceof ApiError && !errorCallback) {
            onApiError((ApiError) error);
        } else {
            onError(error);
        }
    }
}
