/*
 * Presenter-facing contract for the credit repayment screen; success arrives via onRepaySuccess,
 * errors via ErrorCallback.
 */
package app.addcredit;

import app.api.callback.ErrorCallback;

/**
 * 信用卡还款View，给Presenter调用
 * 指定ErrorCallback为View的通用展示方式
 */
public interface AddCreditView extends ErrorCallback {

    void onRepaySuccess();
}
