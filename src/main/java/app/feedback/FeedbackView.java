package app.feedback;

import app.api.callback.ErrorCallback;

/**
 * 反馈
 */
public interface FeedbackView extends ErrorCallback {

    /**
     * Called only after a successful submission; failures go to onError.
     */
    void onFeedbackSubmitted();
}
