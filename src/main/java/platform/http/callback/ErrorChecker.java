/*
 * HttpClient asks it once per ApiError, passing the errno, the errmsg and the request URL's
 * encoded path as invokeKey.
 */
package platform.http.callback;

/**
 * Decides whether a reply with a non-zero errno goes to the error callback (onError) rather
 * than to onApiError.
 */
public interface ErrorChecker {
    boolean isErrorCallback(int errorNo, String message, String invokeKey);
}
