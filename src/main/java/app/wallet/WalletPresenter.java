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
    public WalletView view;
    public WalletAction walletAction;
    /**
     * Holds a LoginDataSource; pay() uses only its sendCode call.
     */
    public LoginDataSource payAction;
    public WalletDataSource walletRepository;

    /**
     * All collaborators are created here, so none can be passed in; the fields are public and can
     * be reassigned afterwards.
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
     * Sends a code to the given phone; success shows as onVerifySuccess, not as a payment result.
     */
    public void pay(Context context, boolean showLoading, String phone) {
        payAction.sendCode(context, showLoading, phone, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onVerifySuccess();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });

    }

    /**
     * bankCard and cardExpiry fill the action's cardNo and cardType parameters by position.
     */
    public void bindCard(Context context, boolean showLoading, String bankCard, String cardExpiry) {
        walletAction.execute(context, showLoading, bankCard, cardExpiry, new SuccessCallback() {
            @Override
            public void onSuccess() {
                view.onBindSuccess();
            }

            @Override
            public void onFailure(String message) {
                view.onError(message);
            }
        });

    }
}
