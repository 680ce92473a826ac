/*
 * Single failure hook carrying a message; the cash and history callbacks extend it.
 */
package app.api.callback;

public interface FailureCallback {

    void onFailure(String message);
}
