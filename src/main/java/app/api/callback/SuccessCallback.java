/*
 * Adds an argument-free success signal to the failure hook, used by withdraw submission.
 */
package app.api.callback;

public interface SuccessCallback extends FailureCallback {

    void onSuccess();
}
