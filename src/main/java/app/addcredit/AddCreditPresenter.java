/*
 * Connects the credit-card bill form to its data source. submitCreditBill passes every form field
 * to source together with a callback that turns failure into view.onError and success into
 * view.onRepaySuccess. Because view and source are public fields read at call time, replacing
 * source before a submit changes where the request goes.
 */
package app.addcredit;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 信用卡还款Presenter，指定AddCreditView为View接口
 */
public class AddCreditPresenter {

    public AddCreditView view;
    public AddCreditSource source;

    /**
     * The constructor always starts with an AddCreditRemote; the public source field can be
     * replaced afterwards.
     */
    public AddCreditPresenter(AddCreditView view) {
        this.view = view;
        source = new AddCreditRemote();
    }

    /**
     * Validation messages from the source and request failures both reach the view through
     * onError.
     */
    public void submitCreditBill(Context context, boolean showProgress, String cardNo, String bankName, String holderName, String repayAmount, String cardLine, String repayDay, String billDay) {
        // When source is an AddCreditRemote, validation failures come back at once, on the calling
        // thread, and request results come back later, on the main thread.
        source.submitCreditBill(context, showProgress, cardNo, bankName, holderName, repayAmount, cardLine, repayDay, billDay, new SuccessCallback() {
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
