/*
 * Fetches and deletes a life bill through BillApi, running each request on the RxJava io scheduler
 * and delivering results on the Android main thread. Each call subscribes an ApiObserver built
 * from the caller's context and isLoading flag. Its onFailure forwards the message string to the
 * caller's callback, and its onSuccess receives the response data as a string. For details, that
 * string is parsed with Gson into a LifeDetailBean before it is passed on; a delete success
 * carries no data.
 */
package app.life;

import android.content.Context;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import app.api.callback.SuccessCallback;

import com.google.gson.Gson;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.LifeDetailBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 生活详情数据实现类
 */
public class LifeDataSourceImpl implements LifeDataSource {

    @Override
    public void loadLifeDetail(Context context, boolean isLoading,
                               String billId, final LifeDetailCallback callback) {
        // Context and isLoading are handed to ApiObserver; this method adds no checks on billId.
        BillApi.getInstance().getLifeBillInfo(billId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoading) {
                    // Receives the message string produced by ApiObserver and passes it to the
                    // callback unchanged.
                    @Override
                    public void onFailure(String string) {
                        callback.onFailure(string);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Parsing runs on the main thread, after observeOn has switched threads,
                        // with a new Gson instance for each response.
                        callback.onDetailLoaded(new Gson().fromJson(data, LifeDetailBean.class));
                    }
                });
    }

    @Override
    public void deleteLifeBill(Context context, boolean isLoading,
                               String billId, final SuccessCallback callback) {
        // Sends deleteLifeBill, ignores the response body and reports only
        // success or the failure message.
        BillApi.getInstance().deleteLifeBill(billId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoading) {
                    @Override
                    public void onFailure(String string) {
                        callback.onFailure(string);
                    }

                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }
                });
    }
}
