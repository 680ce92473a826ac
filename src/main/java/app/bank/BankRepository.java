/*
 * Source of the bank card list, reported through a BankListCallback.
 */
package app.bank;

import android.content.Context;

/**
 * 银行卡数据源
 */
public interface BankRepository {
    void loadBankList(Context context, boolean isShowDialog,
                      BankListCallback callback);
}
