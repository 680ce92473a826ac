package app.api.cash;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.UserInfoBean;
import com.velvitor.android.bean.WithdrawCashBean;

import java.util.List;

/**
 * View side of the withdraw screen. Every failure arrives through the inherited onError.
 */
public interface WithdrawCashView extends ErrorCallback {
    void showUserInfo(UserInfoBean info);

    void showWithdrawCashList(List<WithdrawCashBean> list);

    void onWithdrawSuccess();
}
