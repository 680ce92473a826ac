/*
 * Loads accounts for an AccountListener through a WalletRepository and forwards each outcome
 * unchanged: a failure code goes to onError and a loaded list goes to onAccountsLoaded.
 */
package app.account;

import android.content.Context;

import app.wallet2.AccountListCallback;
import app.wallet2.WalletDataSource;
import app.wallet2.WalletRepository;

import com.velvitor.android.bean.AccountBean;

import java.util.List;

public class AccountPresenter {
    private final WalletDataSource repository;
    private AccountListener view;

    public AccountPresenter(AccountListener view) {
        this.view = view;
        repository = new WalletRepository();
    }

    public void loadAccounts(Context context, boolean isLoadingView, String listType, String pageSize, String pageIndex) {
        // The empty string fills the argument between listType and pageSize, so callers cannot set
        // that value; the other arguments pass through as given.
        repository.loadAccounts(context, isLoadingView,
                listType, "", pageSize, pageIndex, new AccountListCallback() {
                    @Override
                    public void onFailure(String code) {
                        view.onError(code);
                    }

                    @Override
                    public void onAccountsLoaded(List<AccountBean> accounts) {
                        view.onAccountsLoaded(accounts);
                    }
                });
    }
}
