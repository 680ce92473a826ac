/*
 * Contract for sending one feedback text, with the outcome reported only through the
 * SuccessCallback.
 */
package app.feedback;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 反馈
 */
public interface FeedbackRepository {

    void submitFeedback(Context context, boolean isShowDialog, String data, SuccessCallback callback);
}
