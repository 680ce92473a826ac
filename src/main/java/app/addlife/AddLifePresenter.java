/*
 * Connects the custom bill form to its data source. submitLifeBill passes the form fields to
 * source with a callback that sends failures to view.onError and success to view.onRepaySuccess.
 * Both view and source are public and read at call time, so a source swapped in before a submit
 * takes over the request.
 */
package app.addlife;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 自定义还款Presenter，指定AddLifeView为View接口
 */
public class AddLifePresenter {

    public AddLifeView view;
    public AddLifeSource source;

    /**
     * The constructor always starts with an AddLifeRemote; the public source field can be
     * replaced afterwards.
     */
    public AddLifePresenter(AddLifeView view) {
        this.view = view;
        source = new AddLifeRemote();
    }

    /**
     * Validation messages from the source and request failures both reach the view through
     * onError.
     */
    public void submitLifeBill(Context context, boolean showProgress, String category, String title, String note, String monthlyAmount, String repayCycle, String repayDate, String instalmentCount, String beginInstalment) {
        // With an AddLifeRemote source, validation failures return at once, on the calling thread,
        // and request results return later, on the main thread.
        source.submitLifeBill(context, showProgress, category, title, note, monthlyAmount, repayCycle, repayDate, instalmentCount, beginInstalment, new SuccessCallback() {
            @Override
            public void onFailure(String message) {
                view.onError(message);
            }

            @Override
            public void onSuccess() {
                view.onRepaySuccess();
            }
        });
    }
}
