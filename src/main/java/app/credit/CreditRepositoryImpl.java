/*
 * Sends credit card bill requests through the BillApi singleton, each as an RxJava chain that runs
 * the call on the IO scheduler and delivers the result on the Android main thread. Every method
 * subscribes an ApiObserver built from the caller's context and isShowDialog flag, and relays its
 * onFailure message to the callback unchanged. Only the detail request reads the response body,
 * parsing it with Gson; the delete and the two amount operations discard it and report plain
 * success.
 */
package app.credit;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.google.gson.Gson;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.CreditDetailBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 信用卡业务实现类
 */
public class CreditRepositoryImpl implements CreditRepository {

    @Override
    public void getCreditDetail(Context context, boolean isShowDialog, String billId,
                                final CreditDetailCallback callback) {
        BillApi.getInstance().getCreditBillInfo(billId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isShowDialog) {
                    // Error text from ApiObserver is relayed as is, so the view shows exactly the
                    // message it was given.
                    @Override
                    public void onFailure(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The payload string is parsed as a single JSON object into a
                        // CreditDetailBean, with a new Gson created for each response.
                        callback.onCreditDetail(new Gson().fromJson(data, CreditDetailBean.class));
                    }
                });
    }

    @Override
    public void removeCredit(Context context, boolean isShowDialog, String billId, final SuccessCallback callback) {
        // Deletion uses deleteCreditBill with the same kind of billId that the detail request
        // takes.
        BillApi.getInstance().deleteCreditBill(billId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isShowDialog) {
                    @Override
                    public void onFailure(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The server's data string is dropped, so callers learn only that the
                        // deletion succeeded.
                        callback.onSuccess();
                    }
                });
    }

    /**
     * qiId and amount go to the server unchanged, with no local check of format or range.
     */
    @Override
    public void exchangeCredit(Context context, boolean isShowDialog, String qiId, String amount, final SuccessCallback callback) {
        // updateCreditQi receives qiId first and amount second, the same order as this method's
        // parameters.
        BillApi.getInstance().updateCreditQi(qiId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isShowDialog) {
                    @Override
                    public void onFailure(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }
                });
    }

    /**
     * This has the same request shape as exchangeCredit but uses the repayment call; amount is sent
     * as given, and only success or the error message comes back.
     */
    @Override
    public void submitCredit(Context context, boolean isShowDialog, String qiId, String amount,
                             final SuccessCallback callback) {
        // payBack takes qiId first and amount second, matching the parameter order of
        // submitCredit.
        BillApi.getInstance().payBack(qiId, amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isShowDialog) {
                    @Override
                    public void onFailure(String e) {
                        callback.onFailure(e);
                    }

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }
                });
    }
}
