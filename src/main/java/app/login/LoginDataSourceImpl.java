/*
 * Validates the phone input locally, then sends the send-code and phone-login requests through
 * BillApi on the io scheduler and observes the results on the main thread. A local validation
 * failure calls onFailure synchronously and returns before any request is made, so the callback
 * can fire on the caller's thread before the method returns. A successful login response is parsed
 * with Gson into a LoginBean.
 */
package app.login;

import android.content.Context;
import android.text.TextUtils;

import app.bill.api.BillApi;
import app.bill.api.observer.ApiObserver;
import app.api.callback.SuccessCallback;
import app.util.Validator;

import com.google.gson.Gson;
import com.velvitor.android.bean.BaseBean;
import com.velvitor.android.bean.LoginBean;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 登陆数据实现类
 */
public class LoginDataSourceImpl implements LoginDataSource {

    @Override
    public void sendCode(Context context, boolean isLoading,
                         String phone, final SuccessCallback callback) {
        // The empty check comes first because TextUtils.isEmpty treats both null and zero-length
        // strings as empty, so a null phone never reaches Validator.isMobile.
        if (TextUtils.isEmpty(phone)) {
            callback.onFailure("手机号不能为空哦");
            return;
        }
        if (!Validator.isMobile(phone)) {
            callback.onFailure("请输入正确的手机号");
            return;
        }
        // Errors here go to onFailure of the SuccessCallback, as they do for login.
        BillApi.getInstance().sendCode(phone).subscribeOn(Schedulers.io())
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

    @Override
    public void login(Context context, boolean isLoading,
                      String phone, String code, String umengKey,
                      final LoginCallback callback) {
        if (TextUtils.isEmpty(phone)) {
            callback.onFailure("手机号不能为空哦");
            return;
        }
        if (!Validator.isMobile(phone)) {
            callback.onFailure("请输入正确的手机号");
            return;
        }
        // Only the presence of the code is checked here; its length and format are left to the
        // server.
        if (TextUtils.isEmpty(code)) {
            callback.onFailure("请输入验证码");
            return;
        }
        BillApi.getInstance().loginByPhone(phone, code, umengKey).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseBean>(context, isLoading) {
                    @Override
                    public void onFailure(String string) {
                        callback.onFailure(string);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // An empty data string on success triggers no callback at all, so the
                        // caller gets neither onLoginLoaded nor onFailure.
                        if (!TextUtils.isEmpty(data)) {
                            callback.onLoginLoaded(new Gson().fromJson(data, LoginBean.class));
                        }
                    }
                });
    }
}
