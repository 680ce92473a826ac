/*
 * updateCreditBill can end synchronously on the caller's thread with a validation failure, before
 * it returns, or asynchronously after a BillApi request, while addCreditQi always calls BillApi.
 * Network work runs on the IO scheduler and callbacks land on the Android main thread; both
 * observers get the context and showLoading flag.
 */
package app.credit2;

import android.content.Context;
import android.text.TextUtils;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.velvitor.android.bean.BaseBean;

/**
 * Validates the card form locally, then sends both bill requests through BillApi and forwards
 * only success or failure.
 */
public class CreditActionImpl implements CreditAction {
    @Override
    public void updateCreditBill(Context context, boolean showLoading, String billId, String cardNo, String bankName, String
            cardOwner, String repayAmount, String cardLine, String repayDate, String billDate, final SuccessCallback callback) {
        // Checks run in this order and stop at the first null or empty field, so one message is
        // reported at a time; billId and cardLine are not checked.
        if (TextUtils.isEmpty(cardNo)) {
            // Example: cardNo "1234" and bankName "" pass this check, fail the next, call
            // onFailure once and return without any request.
            callback.onFailure("请输入您的信用卡号后4位");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            callback.onFailure("请选择发卡银行");
            return;
        }
        if (TextUtils.isEmpty(cardOwner)) {
            callback.onFailure("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(repayAmount)) {
            callback.onFailure("请输入还款金额");
            return;
        }
        if (TextUtils.isEmpty(repayDate)) {
            callback.onFailure("请选择还款日");
            return;
        }
        if (TextUtils.isEmpty(billDate)) {
            callback.onFailure("请选择账单日");
            return;
        }
        // Reached only when all six checked fields are non-empty; billId and cardLine may still be
        // null or empty here and are sent as given.
        BillApi.getInstance().updateCreditBill(billId, cardNo, bankName, cardOwner, repayAmount, cardLine, repayDate, billDate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(String data) {
                        // The response string is ignored; the caller only learns that the update
                        // succeeded.
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
    }

    @Override
    public void addCreditQi(Context context, boolean showLoading, String billId, String repayAmount, String repayDate, String billDate, final SuccessCallback callback) {
        // No local validation here: billId, repayAmount, repayDate and billDate go straight into
        // the request.
        BillApi.getInstance().addCreditQi(billId, repayAmount, repayDate, billDate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
    }
}
