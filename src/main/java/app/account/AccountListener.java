package app.account;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.AccountBean;

import java.util.List;

/**
 * View side of account loading; errors arrive through the inherited onError with only a failure
 * code.
 */
public interface AccountListener extends ErrorCallback {
    void onAccountsLoaded(List<AccountBean> accountBeans);
}
