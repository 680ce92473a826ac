/*
 * Callback that receives the parsed wallet, or a failure message on error.
 */
package app.wallet2;

import com.velvitor.android.bean.WalletBean;

import app.api.callback.FailureCallback;

/**
 * 钱包信息回调
 */
public interface WalletCallback extends FailureCallback {
    void onWalletLoaded(WalletBean model);
}
