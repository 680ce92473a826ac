package app.jalnotra;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 信用卡还款Presenter，指定CreditRepayView为View接口
 */
public class JalnoTraPresenter {

    public JalnoTraView view;
    public JalnoTraSource source;

    /**
     * The constructor always starts with a JalnoTraRemote; the public source field can be
     * replaced afterwards.
     */
    public JalnoTraPresenter(JalnoTraView view) {
        this.view = view;
        source = new JalnoTraRemote();
    }

    /**
     * Validation messages from the source and request failures both reach the view through
     * onError2.
     */
    public void submitJalnoTra(Context context, boolean showProgress, String cardNo, String bankName, String holderName, String repayAmount, String repayType, String repayDay, String billDay) {
        source.submitJalnoTra(context, showProgress, cardNo, bankName, holderName, repayAmount, repayType, repayDay, billDay, new SuccessCallback() {
            @Override
            public void onFailure(String message) {
                view.onError2(message);
            }

            @Override
            public void onSuccess() {
                view.onRepaySuccess();
            }
        });
    }
}
