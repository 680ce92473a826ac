/*
 * Reuses BillAdapter's rows and turns its item-click callback into WithdrawFailListener.
 */
package app.shared.core.ui.adapter;

import android.content.Context;

import com.velvitor.android.bean.AccountBean;

import java.util.List;

import app.wallet.adapter.BillAdapter;

/**
 * Latest account entries on the wallet page: the rows of BillAdapter (without month headers).
 * A tap on the tip icon of a failed withdrawal (type 7) is reported through WithdrawFailListener.
 */
public class WalletAdapter extends BillAdapter {

    public WalletAdapter(Context context, List<AccountBean> accounts) {
        super(context, accounts);
    }

    public void setWithdrawFailListener(final WithdrawFailListener listener) {
        // Adapts the WithdrawFailListener to BillAdapter's OnBillClickListener and forwards
        // position and entry unchanged.
        setListener(new OnBillClickListener() {
            @Override
            public void onItemClick(int position, AccountBean accountBean) {
                listener.onWithdrawFailed(position, accountBean);
            }
        });
    }

    public interface WithdrawFailListener {
        void onWithdrawFailed(int position, AccountBean bean);
    }
}
