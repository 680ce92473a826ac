/*
 * Validates the required bill form fields and submits them through BillApi's updateLifeBill,
 * reporting the outcome through a SuccessCallback. The request runs on the io scheduler and its
 * result is delivered on the Android main thread, so the callbacks can touch views. Validation
 * stops at the first empty required field.
 */
package app.bill2;

import android.content.Context;
import android.text.TextUtils;

import com.velvitor.android.bean.BaseBean;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BillCreatePresenter implements BillCreator {
    @Override
    public void createBill(Context context, boolean showLoading, String id, String billType, String billName,
                           String tips, String amount, String repayCycle, String repayDay, String instalmentCount,
                           String beginInstalment, final SuccessCallback callback) {
        // The checks run in a fixed order and each returns early, so only one prompt is reported.
        // No request is made unless name, amount, cycle and day are all non-empty;
        // TextUtils.isEmpty treats null as empty too.
        if (TextUtils.isEmpty(billName)) {
            callback.onFailure("请输入您的自定义账单名称");
            return;
        }
        if (TextUtils.isEmpty(amount)) {
            callback.onFailure("请输入每期应还金额");
            return;
        }
        if (TextUtils.isEmpty(repayCycle)) {
            callback.onFailure("请选择还款周期");
            return;
        }
        if (TextUtils.isEmpty(repayDay)) {
            callback.onFailure("请选择还款日期");
            return;
        }
        // id, billType, tips, instalmentCount and beginInstalment are passed through unchecked, so
        // they may be empty or null.
        BillApi.getInstance().updateLifeBill(id,billType,billName,tips,amount, repayCycle,repayDay,instalmentCount,beginInstalment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showLoading) {
                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }
                });
    }

}
