/*
 * Connects a wallet screen to a WalletDataSource, with a WalletRepository created by default. Each
 * load wraps its outcome in an anonymous callback that forwards success to the matching WalletView
 * method and any failure message to view.onError.
 */
package app.wallet2;

import android.content.Context;

import com.velvitor.android.bean.AccountBean;
import com.velvitor.android.bean.WalletBean;

import java.util.List;

/**
 * 钱包数据获取
 */
public class WalletPresenter {
    public WalletView view;
    /**
     * Public, so it can be swapped for another WalletDataSource after construction.
     */
    public WalletDataSource repository;

    public WalletPresenter(WalletView view) {
        super();
        this.view = view;
        repository = new WalletRepository();
    }

    public void loadWallet(Context context, boolean showLoading) {
        repository.loadWallet(context, showLoading, new WalletCallback() {
            @Override
            public void onFailure(String message) {
                view.onError(message);
            }

            @Override
            public void onWalletLoaded(WalletBean model) {
                view.showWallet(model);
            }
        });
    }

    public void loadAccounts(Context context, boolean showLoading, String listType, String pageSize, String pageIndex) {
        // The type filter is always an empty string, so only listType, pageSize and pageIndex
        // change from call to call; the paging values are passed as strings unchanged.
        repository.loadAccounts(context, showLoading, listType, "", pageSize, pageIndex, new AccountListCallback() {

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }

            @Override
            public void onAccountsLoaded(List<AccountBean> accounts) {
                view.showAccounts(accounts);
            }
        });
    }
}
