package app.api.callback;

/**
 * Error hook for views. Presenters forward every failure message into onError2.
 */
public interface ErrorCallback {

    void onError2(String message);
}
