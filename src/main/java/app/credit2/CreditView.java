package app.credit2;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.CreditDetailBean;

/**
 * Credit screen contract; local validation and server failures both arrive through onError.
 */
public interface CreditView extends ErrorCallback {
    void showCreditDetail(CreditDetailBean data);

    void onRepaySuccess();

    void onQuerySuccess();
}
