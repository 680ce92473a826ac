/*
 * Carries one parsed credit card bill detail on success, with failures coming through
 * FailureCallback.
 */
package app.credit;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.CreditDetailBean;

/**
 * 信用卡详情回调
 */
public interface CreditDetailCallback extends FailureCallback {
    void onCreditDetail(CreditDetailBean data);
}
