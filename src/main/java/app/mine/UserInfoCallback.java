/*
 * Delivers a parsed UserInfoBean; failure messages come through FailureCallback.
 */
package app.mine;

import com.velvitor.android.bean.UserInfoBean;

import app.api.callback.FailureCallback;

/**
 * 用户信息回调接口
 */
public interface UserInfoCallback extends FailureCallback {
    void onUserInfoLoaded(UserInfoBean userInfoBean);
}
