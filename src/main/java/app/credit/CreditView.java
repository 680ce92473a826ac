/*
 * Receives bill detail, deletion and update results, plus errors through ErrorCallback.
 */
package app.credit;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.CreditDetailBean;

/**
 * 信用卡View层
 */
public interface CreditView extends ErrorCallback {

    void showCreditDetail(CreditDetailBean data);

    void onCreditUpdated();

    void onCreditRemoved();

    void onCreditRefresh();

}
