package app.wallet;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.WalletBean;

/**
 * Wallet screen contract; failures from every wallet request arrive through the inherited
 * onFailure.
 */
public interface WalletView extends ErrorCallback {
    void showWallet(WalletBean data);

    void onBindSuccess();

    void onVerifySuccess();
}
