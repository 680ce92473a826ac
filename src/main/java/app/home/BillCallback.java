/*
 * Result contract for bill loading: a bill list, or a failure code.
 */
package app.home;

import app.api.callback.FailureCallback;

import com.velvitor.android.bean.BillBean;

import java.util.List;

public interface BillCallback extends FailureCallback {

    void onBillsLoaded(List<BillBean> billList);
}
