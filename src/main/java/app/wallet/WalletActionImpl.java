/*
 * Performs the one WalletAction request: code and payPwd go unchanged to setPayPassword, the
 * request runs on the IO scheduler and the callback fires on the Android main thread.
 */
package app.wallet;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.velvitor.android.bean.BaseBean;

/**
 * Sets the pay password through BillApi and reduces the response to the plain success or failure
 * callback.
 */
public class WalletActionImpl implements WalletAction {
    @Override
    public void execute(Context context, boolean showLoading, String code, String payPwd, final SuccessCallback callback) {
        BillApi.getInstance().setPayPassword(code, payPwd)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, showLoading) {
                    @Override
                    public void onSuccess(String data) {
                        // The response string is discarded; no wallet data comes back through this
                        // path.
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }
                });
    }
}
