/*
 * Sends two requests through BillApi and turns each response into a plain SuccessCallback outcome.
 * Both chains make the call on the io scheduler and deliver results on the Android main thread, so
 * the callback methods run there. Unlike the login, life and user-info data sources, these
 * observers are built with no Context or loading flag.
 */
package app.version;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import app.api.callback.SuccessCallback;

import com.velvitor.android.bean.BaseBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 版本数据实现类
 */
public class VersionDataSourceImpl implements VersionDataSource {


    @Override
    public void submitAction(String token, final SuccessCallback callback) {
        // Sends token via setUmengToken; the response body is ignored.
        BillApi.getInstance().setUmengToken(token).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>() {
                    // The observer's failure message is passed on unchanged.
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

    /**
     * The four values are forwarded with no checks, so null or empty strings go into the request
     * as they are.
     */
    @Override
    public void updateInfo(boolean needToken, String doType, String doKey, String doValue,
                           final SuccessCallback callback) {
        // Backs updateInfo: posts the four values to addOperLog in the given order.
        BillApi.getInstance().addOperLog(needToken, doType, doKey, doValue).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>() {
                    @Override
                    public void onFailure(String string) {
                        callback.onFailure(string);
                    }

                    // Any response that reaches onSuccess counts as success; data is never read.
                    @Override
                    public void onSuccess(String data) {
                        callback.onSuccess();
                    }
                });
    }
}
