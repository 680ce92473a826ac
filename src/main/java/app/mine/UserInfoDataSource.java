/*
 * Loads the current user's info; the request takes no user identifier.
 */
package app.mine;

import android.content.Context;

/**
 * 用户信息请求接口
 */
public interface UserInfoDataSource {
    void loadUserInfo(Context context, boolean isLoading, UserInfoCallback callback);
}
