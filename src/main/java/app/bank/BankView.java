/*
 * Shows the bank card list; load errors arrive through ErrorCallback.
 */
package app.bank;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.BankBean;

import java.util.List;

/**
 * 银行卡View层接口
 */
public interface BankView extends ErrorCallback {
    void showBanks(List<BankBean> data);
}
