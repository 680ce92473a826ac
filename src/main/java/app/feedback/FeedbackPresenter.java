package app.feedback;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 反馈
 */
public class FeedbackPresenter {

    public FeedbackView view;

    public FeedbackRepository repository;

    public FeedbackPresenter(FeedbackView view) {
        this.view = view;
        repository = new FeedbackRepositoryImpl();
    }

    /**
     * The empty-input check lives in the repository; its message reaches the view through
     * onError, like a server error.
     */
    public void submitFeedback(Context context, boolean isShowDialog, String data) {
        repository.submitFeedback(context, isShowDialog, data, new SuccessCallback() {
            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }

            @Override
            public void onSuccess() {
                view.onFeedbackSubmitted();
            }
        });
    }

}
