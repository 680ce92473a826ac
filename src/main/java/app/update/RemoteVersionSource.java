/*
 * Requests version information from BillApi on an IO thread. On the main thread, it parses the
 * returned JSON string into a VersionBean for the callback. A failure is forwarded to onFailure as
 * a message.
 */
package app.update;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.VersionBean;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 远程版本信息数据源实现
 */
public class RemoteVersionSource implements VersionSource {

    @Override
    public void fetchVersion(VersionCallback callback) {
        BillApi.getInstance()
                .getVersion()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>() {

                    @Override
                    public void onFailure(String message) {
                        callback.onFailure(message);
                    }

                    @Override
                    public void onSuccess(String bean) {
                        // TextUtils.isEmpty is true for null and for an empty string. In that case
                        // the method returns without calling either callback method, so the caller
                        // receives no answer at all.
                        if (TextUtils.isEmpty(bean)) {
                            return;
                        }
                        callback.onVersion(new Gson().fromJson(bean, VersionBean.class));
                    }
                });
    }
}
