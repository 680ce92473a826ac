/*
 * Binds an Alipay account by checking the two inputs locally and then sending them through the
 * BillApi singleton on an RxJava chain; every outcome, local or remote, reaches the
 * SuccessCallback.
 */
package app.alipay;

import android.content.Context;
import android.text.TextUtils;

import app.api.callback.SuccessCallback;
import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.velvitor.android.bean.BaseBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * AlipayRepository的具体实现类
 */
public class AlipayRepositoryImpl implements AlipayRepository {

    @Override
    public void bindAlipay(Context context, boolean isShowDialog, String account, String name,
                           final SuccessCallback callback) {
        // The account is checked before the name, so when both are empty only the account prompt
        // is reported, and no request is sent.
        if (TextUtils.isEmpty(account)) {
            callback.onFailure("请填写您的支付宝账号");
            return;
        }

        if (TextUtils.isEmpty(name)) {
            callback.onFailure("请填写您的姓名");
            return;
        }

        // The request runs on the IO scheduler and the callbacks on the Android main thread, so
        // callers can update views directly from them.
        BillApi.getInstance().bindAlipay(account, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isShowDialog) {
                    @Override
                    public void onFailure(String e) {
                        callback.onFailure(e);
                    }

                    // The response body is ignored; only the fact of success is passed on.
                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }
                });
    }
}
