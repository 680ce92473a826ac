/*
 * Callback that receives a parsed account list, or a failure message through FailureCallback.
 */
package app.wallet2;

import com.velvitor.android.bean.AccountBean;

import java.util.List;

import app.api.callback.FailureCallback;

/**
 * 账户列表回调
 */
public interface AccountListCallback extends FailureCallback {
    void onAccountsLoaded(List<AccountBean> accounts);
}
