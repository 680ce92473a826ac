/*
 * Declares the login steps: requesting a code for a phone number, then logging in with phone, code
 * and umengKey.
 */
package app.login;

import android.content.Context;

import app.api.callback.SuccessCallback;

/**
 * 登陆数据源接口
 */
public interface LoginDataSource {
    void sendCode(Context context, boolean isLoading,
                  String phone, SuccessCallback callback);

    void login(Context context, boolean isLoading,
               String phone, String code, String umengKey, LoginCallback callback);
}
