package app.api.callback;

/**
 * Error hook for views. Presenters forward every failure message into onError.
 */
public interface ErrorCallback {

    void onError(String message);
}
