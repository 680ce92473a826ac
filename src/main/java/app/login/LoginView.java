/*
 * Receives login results and code-sent notices; errors arrive through ErrorCallback.
 */
package app.login;

import com.velvitor.android.bean.LoginBean;

import app.api.callback.ErrorCallback;

/**
 * 登陆视图接口
 */
public interface LoginView extends ErrorCallback {
    void showLogin(LoginBean loginBean);

    void onCodeSent();
}
