/*
 * Three independent requests share one view: wallet loading through a wallet2 WalletDataSource,
 * code sending through a login data source, and pay password setting through WalletAction. Nothing
 * here orders or links these calls, and nothing is kept between them, so setPayPassword sends
 * whatever code the caller passes.
 */
package app.wallet;

import android.content.Context;

import app.api.callback.SuccessCallback;
import app.login.LoginDataSource;
import app.login.LoginDataSourceImpl;
import app.wallet2.WalletCallback;
import app.wallet2.WalletDataSource;
import app.wallet2.WalletRepository;

import com.velvitor.android.bean.WalletBean;

/**
 * Routes wallet screen actions to their data sources and forwards every failure message to the
 * view's onError.
 */
public class WalletPresenter {
    /**
     * Public, non-final fields read at each call, so a replaced collaborator takes effect on the
     * next request.
     */
    public WalletView view;
    public WalletAction walletAction;
    /**
     * Holds a LoginDataSource; only its sendCode call is used.
     */
    public LoginDataSource payAction;
    public WalletDataSource walletRepository;

    /**
     * Builds WalletActionImpl, LoginDataSourceImpl and the wallet2 WalletRepository itself; only
     * the view is passed in.
     */
    public WalletPresenter(WalletView view) {
        this.view = view;
        this.walletAction = new WalletActionImpl();
        this.payAction = new LoginDataSourceImpl();
        this.walletRepository = new WalletRepository();
    }

    public void loadWallet(Context context, boolean showLoading) {
        walletRepository.loadWallet(context, showLoading, new WalletCallback() {
            @Override
            public void onWalletLoaded(WalletBean data) {
                view.showWallet(data);
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });
    }

    /**
     * Sends a code to the given phone; success shows as onCodeSent.
     */
    public void sendCode(Context context, boolean showLoading, String phone) {
        payAction.sendCode(context, showLoading, phone, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onCodeSent();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });

    }

    /**
     * code and payPwd pass through unchecked; success is shown as onPayPasswordSet.
     */
    public void setPayPassword(Context context, boolean showLoading, String code, String payPwd) {
        walletAction.execute(context, showLoading, code, payPwd, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onPayPasswordSet();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });

    }
}
