/*
 * Screen callbacks for showing wallet details, an account list, or an error message.
 */
package app.wallet2;

import com.velvitor.android.bean.AccountBean;
import com.velvitor.android.bean.WalletBean;

import java.util.List;

import app.api.callback.ErrorCallback;

public interface WalletView extends ErrorCallback {
    void showWallet(WalletBean data);

    void showAccounts(List<AccountBean> data);
}
