package app.credit2;

import android.content.Context;
import android.text.TextUtils;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.velvitor.android.bean.BaseBean;

/**
 * Validates repayment input locally, then sends both plan requests through BillApi and forwards
 * only success or failure.
 */
public class CreditActionImpl implements CreditAction {
    @Override
    public void submitRepayment(Context context, boolean showLoading, String bankNo, String bankName, String cardNo, String
            RepayDay, String payWay, String planDay, String planAmount, String payTime, final SuccessCallback callback) {
        // Checks run in this order and stop at the first null or empty field, so one message is
        // reported at a time; bankNo and planDay are not checked.
        if (TextUtils.isEmpty(bankName)) {
            callback.onFailure("请输入您的信用卡号后4位");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            callback.onFailure("请选择发卡银行");
            return;
        }
        if (TextUtils.isEmpty(RepayDay)) {
            callback.onFailure("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(payWay)) {
            callback.onFailure("请输入还款金额");
            return;
        }
        if (TextUtils.isEmpty(planAmount)) {
            callback.onFailure("请选择还款日");
            return;
        }
        if (TextUtils.isEmpty(payTime)) {
            callback.onFailure("请选择账单日");
            return;
        }
        // Reached only when every check passes, so a blank checked field never reaches the server.
        BillApi.getInstance().updateCreditBill(bankNo, bankName, cardNo, RepayDay, payWay, planDay, planAmount, payTime)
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

    @Override
    public void queryCredit(Context context, boolean showLoading, String bankNo, String bankName, String cardNo, String planType, final SuccessCallback callback) {
        BillApi.getInstance().addCreditQi(bankNo, bankName, cardNo, planType)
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
