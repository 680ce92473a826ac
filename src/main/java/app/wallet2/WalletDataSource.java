/*
 * Supplies wallet data and paged account lists, delivering results asynchronously through the
 * callbacks it is given.
 */
package app.wallet2;

import android.content.Context;

/**
 * 钱包数据仓库定义
 */
public interface WalletDataSource {
    void loadWallet(Context context, boolean showLoading, WalletCallback callback);

    void loadAccounts(Context context, boolean showLoading, String listType,
                      String type, String pageSize, String pageIndex, AccountListCallback callback);
}
