/*
 * Checks the required credit-card bill fields and posts them through BillApi.addCreditBill. The
 * request runs on the io scheduler, and its result is delivered on the main thread to an
 * ApiObserver, which maps it onto the caller's SuccessCallback. Validation messages, server
 * messages and network messages all arrive through the same callback.onFailure, so the caller
 * cannot tell them apart.
 */
package app.addcredit;

import android.content.Context;
import android.text.TextUtils;

import com.velvitor.android.bean.BaseBean;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 远程信用卡还款数据源实现
 */
public class AddCreditRemote implements AddCreditSource {

    /**
     * Checks run in a fixed order and only the first empty field is reported. The request is sent
     * only when every check passes.
     */
    @Override
    public void submitCreditBill(Context context, boolean showProgress, String cardNo, String bankName, String holderName, String repayAmount, String cardLine, String repayDay, String billDay, SuccessCallback callback) {
        // TextUtils.isEmpty treats null and "" alike, so whitespace-only input passes.
        if (TextUtils.isEmpty(cardNo)) {
            // Validation failures are reported on the calling thread, before any request is built,
            // so the callback may run before this method returns.
            callback.onFailure("\u8bf7\u8f93\u5165\u60a8\u7684\u4fe1\u7528\u5361\u53f7\u540e4\u4f4d");
            return;
        }

        if (TextUtils.isEmpty(bankName)) {
            callback.onFailure("\u8bf7\u9009\u62e9\u53d1\u5361\u94f6\u884c");
            return;
        }

        if (TextUtils.isEmpty(holderName)) {
            callback.onFailure("\u8bf7\u8f93\u5165\u6301\u5361\u4eba\u59d3\u540d");
            return;
        }

        if (TextUtils.isEmpty(repayAmount)) {
            callback.onFailure("\u8bf7\u8f93\u5165\u8fd8\u6b3e\u91d1\u989d");
            return;
        }

        if (TextUtils.isEmpty(repayDay)) {
            callback.onFailure("\u8bf7\u9009\u62e9\u8fd8\u6b3e\u65e5");
            return;
        }

        if (TextUtils.isEmpty(billDay)) {
            callback.onFailure("\u8bf7\u9009\u62e9\u8d26\u5355\u65e5");
            return;
        }

        // cardLine is never checked and is sent as given, even when null or empty.
        BillApi.getInstance()
                .addCreditBill(
                    cardNo,
                    bankName,
                    holderName,
                    repayAmount,
                    cardLine,
                    repayDay,
                    billDay
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showProgress) {

                    // Receives the msg of a nonzero envelope code, a network message, or an
                    // exception message from ApiObserver.
                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    // The response body is ignored; success carries no data.
                    @Override
                    public void onSuccess(String result) {
                        // Reached only when the envelope code is 0.
                        callback.onSuccess();
                    }
                });
    }
}
