/*
 * Connects a LoginView to a LoginDataSource: each method passes the user's input to the data
 * source and turns its callbacks into view calls. Validation failures and server failures from
 * either step reach view.onError as the same kind of message string.
 */
package app.login;

import android.content.Context;

import app.api.callback.SuccessCallback;

import com.velvitor.android.bean.LoginBean;

/**
 * 登陆相关P层代码
 */
public class LoginPresenter {
    public LoginView view;
    public LoginDataSource dataSource;

    /**
     * The data source is always the concrete LoginDataSourceImpl; both fields are public and
     * non-final, so they can be replaced after construction.
     */
    public LoginPresenter(LoginView view) {
        this.view = view;
        this.dataSource = new LoginDataSourceImpl();
    }

    /**
     * Validation and server errors both reach view.onError; onCodeSent means the request
     * succeeded.
     */
    public void sendCode(Context context, boolean isLoading, String phone) {
        dataSource.sendCode(context, isLoading, phone, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onCodeSent();
            }

            @Override
            public void onFailure(String string) {
                view.onError(string);
            }
        });
    }

    /**
     * showLogin receives the parsed LoginBean; an empty response body produces no view call.
     */
    public void login(Context context, boolean isLoading,
                      String phone, String code, String umengKey) {
        dataSource.login(context, isLoading, phone, code, umengKey, new LoginCallback() {
            @Override
            public void onLoginLoaded(LoginBean loginBean) {
                view.showLogin(loginBean);
            }

            @Override
            public void onFailure(String string) {
                view.onError(string);
            }
        });
    }
}
