/*
 * Drops the reply's data and calls onSuccess; getDataType stays null, so HttpClient never parses
 * data for it.
 */
package platform.http.callback;

/**
 * For a request whose reply carries no data that the caller reads.
 */
public abstract class ActionCallback extends RequestCallback {

    public abstract void onSuccess();

    @Override
    public void deliverSuccess(Object data) {
        onSuccess();
    }
}
