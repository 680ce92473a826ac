/*
 * Receives the parsed login result; failure messages come through FailureCallback.
 */
package app.login;

import com.velvitor.android.bean.LoginBean;

import app.api.callback.FailureCallback;

/**
 * 登陆结果监听
 */
public interface LoginCallback extends FailureCallback {
    void onLoginLoaded(LoginBean loginBean);
}
