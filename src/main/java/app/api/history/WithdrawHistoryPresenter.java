package app.api.history;

import android.content.Context;

import com.velvitor.android.bean.WithdrawHistoryBean;

import java.util.List;

public class WithdrawHistoryPresenter {

    public WithdrawHistoryView view;
    public WithdrawHistoryApi api;

    public WithdrawHistoryPresenter(WithdrawHistoryView view) {
        this.view = view;
        this.api = new WithdrawHistoryApiImpl();
    }

    /**
     * This takes pageSize before pageIndex, but the API takes pageIndex first. The call below swaps
     * them, so keep both signatures in step.
     */
    public void loadWithdrawHistory(Context context, boolean enableLoading, String pageSize, String pageIndex) {
        api.loadWithdrawHistory(context, enableLoading, pageIndex, pageSize, new WithdrawHistoryCallback() {
            @Override
            public void onHistoryLoaded(List<WithdrawHistoryBean> list) {
                view.showWithdrawHistory(list);
            }

            @Override
            public void onFailure(String msg) {
                view.onError(msg);
            }
        });
    }
}
