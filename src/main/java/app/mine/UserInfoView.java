/*
 * Screen contract that displays a UserInfoBean and inherits onError.
 */
package app.mine;

import com.velvitor.android.bean.UserInfoBean;

import app.api.callback.ErrorCallback;

/**
 * 用户信息接口
 */
public interface UserInfoView extends ErrorCallback {
    void showUserInfo(UserInfoBean mUserInfoBean);
}
