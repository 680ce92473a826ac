/*
 * Delivers the parsed bank card list on success; failures come through the inherited
 * FailureCallback.
 */
package app.bank;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.BankBean;

import java.util.List;

/**
 * 银行卡列表回调
 */
public interface BankListCallback extends FailureCallback {
    void onBankListLoaded(List<BankBean> data);
}
