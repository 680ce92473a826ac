package app.shared.core.ui.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.AccountBean;

import java.util.List;

/**
 * Latest account entries on the wallet page (as BillAdapter, without month headers): tips, time
 * and coins (money x 10000, signed). Type 7 (failed withdrawal) shows a tip icon whose tap is
 * reported through WithdrawFailListener.
 */
public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder> {

    public Context context;
    private List<AccountBean> accounts;
    private WithdrawFailListener listener;

    public WalletAdapter(Context context, List<AccountBean> accounts) {
        this.context = context;
        this.accounts = accounts;
    }

    public void setWithdrawFailListener(WithdrawFailListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @NonNull
    @Override
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet, parent, false);
        return new WalletViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletViewHolder holder, final int position) {
        final AccountBean bean = accounts.get(position);
        int coins = (int) (bean.getMoney() * 10000);
        holder.money.setText(bean.getMoney() < 0 ? "" + coins : "+" + coins);
        holder.title.setText(bean.getTips());
        holder.time.setText(bean.getInstime() == null ? "" : DateUtils.formatTime(Long.valueOf(bean.getInstime())));
        holder.tip.setVisibility(bean.getType() == 7 ? View.VISIBLE : View.GONE);
        holder.tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onWithdrawFailed(position, bean);
                }
            }
        });
    }

    public class WalletViewHolder extends RecyclerView.ViewHolder {
        private TextView title, time, money;
        private ImageView tip;

        public WalletViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_wallet_title);
            time = (TextView) itemView.findViewById(R.id.tv_wallet_time);
            money = (TextView) itemView.findViewById(R.id.tv_wallet_money);
            tip = (ImageView) itemView.findViewById(R.id.iv_wallet_tip);
        }
    }

    public interface WithdrawFailListener {
        void onWithdrawFailed(int position, AccountBean bean);
    }
}
