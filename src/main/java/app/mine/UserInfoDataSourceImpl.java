/*
 * Requests user info through BillApi on the io scheduler and observes the result on the main
 * thread. On success, the data string is parsed with Gson into a UserInfoBean for the callback; on
 * failure, the ApiObserver message is passed through.
 */
package app.mine;

import android.content.Context;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;

import com.google.gson.Gson;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.UserInfoBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 用户信息数据实现类
 */
public class UserInfoDataSourceImpl implements UserInfoDataSource {

    @Override
    public void loadUserInfo(Context context, boolean isLoading, final UserInfoCallback callback) {
        BillApi.getInstance().getUserInfo().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoading) {
                    @Override
                    public void onFailure(String string) {
                        callback.onFailure(string);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The data string is parsed without an emptiness check, so
                        // onUserInfoLoaded is called on every success.
                        callback.onUserInfoLoaded(new Gson().fromJson(data, UserInfoBean.class));
                    }
                });
    }
}
