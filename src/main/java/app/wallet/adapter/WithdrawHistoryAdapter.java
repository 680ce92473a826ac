/*
 * Shows withdrawal history as one flat list in which month header rows and withdrawal record rows
 * are interleaved, with each bean's isMonth flag deciding which kind it is. getItemViewType maps
 * that flag to view type 1 or 2, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder casts the holder back using the same type. Record rows show the amount, a
 * coloured status label and the creation time. A tip icon appears on rejected and failed records
 * and reports taps to WithdrawHistoryClickListener.
 */
package app.wallet.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.WithdrawHistoryBean;

import java.util.List;

public class WithdrawHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Held by reference. Header beans and record beans must already be in display order, because
     * position maps straight to the list index.
     */
    public List<WithdrawHistoryBean> records;
    public WithdrawHistoryClickListener listener;

    public WithdrawHistoryAdapter(Context context, List<WithdrawHistoryBean> records) {
        this.context = context;
        this.records = records;
    }

    public void setListener(WithdrawHistoryClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 uses the month header layout item_vip_bill_month; every other type, which
        // getItemViewType limits to 2, gets the record layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_vip_bill_month, parent, false);
            return new MonthViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_history_content, parent, false);
            return new WithdrawHistoryViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switches on the same type getItemViewType returns, so each cast below matches the holder
        // that onCreateViewHolder built for this position.
        switch (getItemViewType(position)) {
            case 1:
                // Headers in the current year show only the month from getMonth, e.g. 5月. Headers
                // from other years take both year and month from getYear and getMonth, giving
                // year, 年, month, 月.
                if (records.get(position).getYear() != DateUtils.getCurrentYear()) {
                    ((MonthViewHolder) holder).month.setText(new StringBuilder().append(records.get(position).getYear()).append("年").append(records.get(position).getMonth()).append("月").toString());
                } else {
                    ((MonthViewHolder) holder).month.setText(new StringBuilder().append(records.get(position).getMonth()).append("月").toString());
                }
                break;
            // Record rows prefix the amount with ¥, e.g. money 50 shows ¥50.
            case 2:
                ((WithdrawHistoryViewHolder) holder).money.setText(new StringBuilder().append("¥").append(records.get(position).getMoney()).toString());
                // Status 0 is pending review, 1 paid (green), 2 rejected (red), 3 paying and 4
                // failed (red); 0 and 3 use the default dark text colour.
                if (records.get(position).getStatus() == 0) {
                    ((WithdrawHistoryViewHolder) holder).title.setText("待审核");
                    ((WithdrawHistoryViewHolder) holder).title.setTextColor(Color.parseColor("#333333"));
                } else if (records.get(position).getStatus() == 1) {
                    ((WithdrawHistoryViewHolder) holder).title.setText("已打款");
                    ((WithdrawHistoryViewHolder) holder).title.setTextColor(Color.parseColor("#43A843"));
                } else if (records.get(position).getStatus() == 2) {
                    ((WithdrawHistoryViewHolder) holder).title.setText("审核不通过");
                    ((WithdrawHistoryViewHolder) holder).title.setTextColor(Color.parseColor("#FE4540"));
                } else if (records.get(position).getStatus() == 3) {
                    ((WithdrawHistoryViewHolder) holder).title.setText("打款中");
                    ((WithdrawHistoryViewHolder) holder).title.setTextColor(Color.parseColor("#333333"));
                } else if (records.get(position).getStatus() == 4) {
                    ((WithdrawHistoryViewHolder) holder).title.setText("打款失败");
                    ((WithdrawHistoryViewHolder) holder).title.setTextColor(Color.parseColor("#FE4540"));
                }
                // Only status 2 and 4 show the tip icon, and both branches set visibility so a
                // recycled row does not keep it. The time below passes getInstime through
                // Long.valueOf before DateUtils.formatDateTime formats it.
                if (records.get(position).getStatus() == 2 || records.get(position).getStatus() == 4) {
                    ((WithdrawHistoryViewHolder) holder).tipIcon.setVisibility(View.VISIBLE);
                } else {
                    ((WithdrawHistoryViewHolder) holder).tipIcon.setVisibility(View.GONE);
                }
                ((WithdrawHistoryViewHolder) holder).time.setText(DateUtils.formatDateTime(Long.valueOf(records.get(position).getInstime())));
                ((WithdrawHistoryViewHolder) holder).tipIcon.setOnClickListener(new View.OnClickListener() {
                    // Only the tip icon is clickable, not the whole row, so this callback is
                    // reachable only for status 2 and 4 records. The listener is called directly
                    // and must be set before then.
                    @Override
                    public void onClick(View v) {
                        // Passes the position this bind received along with the record read at tap
                        // time.
                        listener.onItemClick(position, records.get(position));
                    }
                });
                break;
        }
    }

    // 1 is a month header row, 2 a withdraw record row
    @Override
    public int getItemViewType(int position) {
        return records.get(position).isMonth() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, headers included.
        return records.size() > 0 ? records.size() : 0;
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder {
        public TextView month;

        /**
         * Header rows hold a single month text view, which case 1 fills.
         */
        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.tv_month);
        }
    }

    public class WithdrawHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView money, title, time;
        public ImageView tipIcon;

        /**
         * Looks up the record row views once by id so each bind can reuse them.
         */
        public WithdrawHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            money = itemView.findViewById(R.id.tv_money);
            tipIcon = itemView.findViewById(R.id.iv_tip);
        }
    }

    /**
     * Reports a tap on the tip icon of a rejected or failed record.
     */
    public interface WithdrawHistoryClickListener {
        void onItemClick(int position, WithdrawHistoryBean history);
    }
}
