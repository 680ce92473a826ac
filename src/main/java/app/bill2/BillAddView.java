/*
 * Screen callbacks a bill presenter uses to report a saved bill, loaded bill details, or an error
 * message.
 */
package app.bill2;

import com.velvitor.android.bean.LifeDetailBean;

import app.api.callback.ErrorCallback;

public interface BillAddView extends ErrorCallback {
    void showSuccess();

    void showDetail(LifeDetailBean data);
}
