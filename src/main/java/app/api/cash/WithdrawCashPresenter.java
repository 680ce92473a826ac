/*
 * Connects the withdraw screen to three asynchronous sources: the cash-option list, the user's
 * profile and withdraw submission. Each public method starts one request and wraps the result in a
 * fresh anonymous callback that forwards it to the matching view method. Apart from the fields,
 * the three calls share no state, so their results reach the view independently of one another.
 */
package app.api.cash;

import android.content.Context;

import app.api.callback.SuccessCallback;

import app.mine.UserInfoCallback;
import app.mine.UserInfoDataSource;
import app.mine.UserInfoDataSourceImpl;

import com.velvitor.android.bean.UserInfoBean;
import com.velvitor.android.bean.WithdrawCashBean;

import java.util.List;

/**
 * Builds its own API and user-info source instead of receiving them. Failures from both callback
 * types end up in view.onError.
 */
public class WithdrawCashPresenter {

    /**
     * Not cleared by this class; every callback dereferences it when its response arrives, so it
     * must still be non-null then.
     */
    public WithdrawCashView view;
    public WithdrawCashApi api;
    public UserInfoDataSource userInfoLoader;

    public WithdrawCashPresenter(WithdrawCashView view) {
        this.view = view;
        api = new WithdrawCashApiImpl();
        userInfoLoader = new UserInfoDataSourceImpl();
    }

    public void loadCashList(Context context, boolean enableLoading) {
        api.loadWithdrawCashList(context, enableLoading, new WithdrawCashCallback() {
            @Override
            public void onCashListLoaded(List<WithdrawCashBean> beans) {
                view.showWithdrawCashList(beans);
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        });
    }

    public void loadUserInfo(Context context, boolean enableLoading) {
        userInfoLoader.loadUserInfo(context, enableLoading, new UserInfoCallback() {
            @Override
            public void onFailure(String message) {
                view.onError(message);
            }

            @Override
            public void onUserInfoLoaded(UserInfoBean userInfo) {
                view.showUserInfo(userInfo);
            }
        });
    }

    /**
     * The id and pwd strings go to the API unchanged; success reaches the view as
     * onWithdrawSuccess with no server message.
     */
    public void submitWithdraw(Context context, boolean enableLoading, String id, String pwd) {
        api.submitWithdraw(context, enableLoading, id, pwd, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onWithdrawSuccess();
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        });
    }
}
