/*
 * Checks the four required custom-bill fields and sends all eight through BillApi.addLifeBill. The
 * request runs on the io scheduler, and ApiObserver delivers the outcome on the main thread to the
 * caller's SuccessCallback. Local validation messages and server or network failures share
 * callback.onFailure, so both reach the view in the same way.
 */
package app.addlife;

import android.content.Context;
import android.text.TextUtils;

import com.velvitor.android.bean.BaseBean;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 远程自定义还款数据源实现
 */
public class AddLifeRemote implements AddLifeSource {

    /**
     * Only title, monthlyAmount, repayCycle and repayDate are required. The first empty one
     * is reported and nothing is sent.
     */
    @Override
    public void submitLifeBill(Context context, boolean showProgress, String category, String title, String note, String monthlyAmount, String repayCycle, String repayDate, String instalmentCount, String beginInstalment, SuccessCallback callback) {
        // TextUtils.isEmpty treats null and "" alike, so whitespace-only input passes.
        if (TextUtils.isEmpty(title)) {
            // The failure is reported synchronously, before any request exists, so the callback
            // can run before this method returns.
            callback.onFailure("\u8bf7\u8f93\u5165\u60a8\u7684\u81ea\u5b9a\u4e49\u8d26\u5355\u540d\u79f0");
            return;
        }

        if (TextUtils.isEmpty(monthlyAmount)) {
            callback.onFailure("\u8bf7\u8f93\u5165\u6bcf\u671f\u5e94\u8fd8\u91d1\u989d");
            return;
        }

        if (TextUtils.isEmpty(repayCycle)) {
            callback.onFailure("\u8bf7\u9009\u62e9\u8fd8\u6b3e\u5468\u671f");
            return;
        }

        if (TextUtils.isEmpty(repayDate)) {
            callback.onFailure("\u8bf7\u9009\u62e9\u8fd8\u6b3e\u65e5\u671f");
            return;
        }

        // category, note, instalmentCount and beginInstalment go to addLifeBill unchecked, even
        // when null or empty.
        BillApi.getInstance()
                .addLifeBill(
                    category,
                    title,
                    note,
                    monthlyAmount,
                    repayCycle,
                    repayDate,
                    instalmentCount,
                    beginInstalment
                )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showProgress) {

                    // Gets the msg of a nonzero envelope code, or a network or exception message,
                    // already turned into text by ApiObserver.
                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    // Success carries no data; the response body is dropped.
                    @Override
                    public void onSuccess(String result) {
                        // Reached only when the envelope code is 0.
                        callback.onSuccess();
                    }
                });
    }
}
