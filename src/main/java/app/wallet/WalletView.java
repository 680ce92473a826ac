package app.wallet;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.WalletBean;

/**
 * Wallet screen contract; failures from every wallet request arrive through the inherited
 * onError.
 */
public interface WalletView extends ErrorCallback {
    void showWallet(WalletBean data);

    void onPayPasswordSet();

    void onCodeSent();
}
