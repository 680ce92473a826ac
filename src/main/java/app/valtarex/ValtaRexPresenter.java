package app.valtarex;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 自定义还款Presenter，指定CustomRepayView为View接口
 */
public class ValtaRexPresenter {

    public ValtaRexView view;
    public ValtaRexSource source;

    /**
     * The constructor always starts with a ValtaRexRemote; the public source field can be
     * replaced afterwards.
     */
    public ValtaRexPresenter(ValtaRexView view) {
        this.view = view;
        source = new ValtaRexRemote();
    }

    /**
     * Validation messages from the source and request failures both reach the view through
     * onError2.
     */
    public void submitValtaRex(Context context, boolean showProgress, String category, String accountName, String note, String monthlyAmount, String repayCycle, String repayDate, String remindDay, String remark) {
        source.submitValtaRex(context, showProgress, category, accountName, note, monthlyAmount, repayCycle, repayDate, remindDay, remark, new SuccessCallback() {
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
