/*
 * Shows withdrawal options as selectable RecyclerView tiles, each with a price in coins, a cash
 * amount, a new-user badge and a checked look. Selection lives in each bean's isChecked flag. The
 * adapter only draws that flag and reports taps to WithdrawSelectListener, so moving the highlight
 * needs the host to change the flags and notify the adapter.
 */
package app.wallet.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvitor.android.R;
import com.velvitor.android.bean.WithdrawCashBean;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.WithdrawViewHolder> {
    /**
     * Held by reference and read on every bind and every tap.
     */
    public List<WithdrawCashBean> items;
    public Context context;
    public WithdrawSelectListener listener;

    public WithdrawAdapter(List<WithdrawCashBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setListener(WithdrawSelectListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public WithdrawViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw, parent, false);
        return new WithdrawViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawViewHolder holder, int position) {
        // Both labels are built from the bean, e.g. point 500 and money 5 give 售价:500金币 and 5元.
        holder.coin.setText(new StringBuilder().append("售价:").append(items.get(position).getPoint()).append("金币").toString());
        holder.money.setText(new StringBuilder().append(items.get(position).getMoney()).append("元").toString());
        // Both branches set visibility explicitly, so a recycled tile never keeps the badge of its
        // previous item.
        if (items.get(position).isNewUserOnly()) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }
        // A checked tile shows the check icon on the withdraw_btn_ali_bg background; an unchecked
        // tile hides the icon and uses the gray background.
        if (items.get(position).isChecked()) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.backgroundLayout.setBackgroundResource(R.drawable.withdraw_btn_ali_bg);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.backgroundLayout.setBackgroundResource(R.drawable.withdraw_btn_ali_gray_bg);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the listener directly, so setListener must run before any tile can be
                // tapped. The position is the one this bind received.
                listener.onSelect(position, items.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 tiles.
        return items.size() > 0 ? items.size() : 0;
    }

    public class WithdrawViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkIcon, newIcon;
        public TextView money, coin;
        public FrameLayout backgroundLayout;

        public WithdrawViewHolder(@NonNull View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_check);
            money = itemView.findViewById(R.id.tv_money);
            coin = itemView.findViewById(R.id.tv_coin);
            newIcon = itemView.findViewById(R.id.iv_new);
            backgroundLayout = itemView.findViewById(R.id.fl_bg);
        }
    }

    public interface WithdrawSelectListener {
        void onSelect(int position, WithdrawCashBean cash);
    }
}
