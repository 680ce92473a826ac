package app.bill;

import app.api.callback.ErrorCallback;

import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.BillMoneyBean;

import java.util.List;

/**
 * 账单View，给Presenter调用
 * 指定ErrorCallback为View的通用展示方式
 */
public interface BillView extends ErrorCallback {

    /**
     * List and single-item amounts come from different sources; errors use the inherited onError.
     */
    void showBillMoneyList(List<BillMoneyBean> billMoneyList);

    void showBillMoneyItem(BillMoneyBean billMoneyBean);

    void showBills(List<BillBean> billList);
}
