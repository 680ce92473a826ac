/*
 * Binds a list of bills into RecyclerView rows, each showing an icon, a title, the outstanding
 * amount, due or billing text and one action button whose label and colours depend on the bill.
 * Rows with type id 0 show the bank section and owner tip and handle show statuses 1 to 4. Every
 * other type id hides the bank section and handles show statuses 1 and 2 only. In each case a
 * show-status block sets day text and colours first, then a status block runs and may replace the
 * button text the first block chose. Taps go to five listener interfaces that the host registers
 * through setters; whichever listener a tap reaches is called directly, so it must be set before
 * that control can fire.
 */
package app.wallet.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MoneyFormatUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.BillBean;

import java.util.List;

public class BillAdapter2 extends RecyclerView.Adapter<BillAdapter2.BillViewHolder> {
    /**
     * The adapter keeps the caller's list itself, not a copy, and reads it on every bind and every
     * click. Edits to it reach the rows only after the adapter is notified of them.
     */
    public List<BillBean> bills;
    /**
     * Used both to inflate the row layout and as the context for Glide requests.
     */
    public Context context;
    /**
     * Plain public fields filled by the setters below. Each tap calls its listener without
     * checking it first.
     */
    public BillItemClickListener itemListener;
    public BillSettleListener settleListener;
    public BillPayListener payListener;
    public BillRepayListener repayListener;
    public BillUpdateListener updateListener;

    /**
     * Stores the list and context exactly as passed; no listener is set until the matching setter
     * runs.
     */
    public BillAdapter2(List<BillBean> bills, Context context) {
        this.bills = bills;
        this.context = context;
    }

    public void setItemListener(BillItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setSettleListener(BillSettleListener settleListener) {
        this.settleListener = settleListener;
    }

    public void setPayListener(BillPayListener payListener) {
        this.payListener = payListener;
    }

    public void setRepayListener(BillRepayListener repayListener) {
        this.repayListener = repayListener;
    }

    public void setUpdateListener(BillUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    @NonNull
    @Override
    public BillViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_order_bill with the parent for layout params but leaves attaching to
        // RecyclerView. The view type is ignored because every row uses this one layout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_bill, parent, false);
        return new BillViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BillViewHolder holder, int position) {
        com.bumptech.glide.request.RequestOptions options = com.bumptech.glide.request.RequestOptions.centerCropTransform();
        // Glide loads the bill icon with centre-crop as the default option for this request. The
        // amount shown below is instalment money minus payback money, e.g. 1000 with 300 paid back
        // gives formatMoney(700); status 1 further down overwrites that text.
        com.bumptech.glide.Glide.with(context).applyDefaultRequestOptions(options)
                .load(bills.get(position).getIcon())
                .into(holder.icon);

        //名称
        holder.title.setText(bills.get(position).getTitle());
        //金额
        holder.money.setText(MoneyFormatUtils.formatMoney(bills.get(position).getInstalmentmoney() - bills.get(position).getPaybackmoney()));
        //日期
        holder.date.setText(bills.get(position).getShowDate());

        // Type id 0 bills make the time row and bank section visible and show the tips text as the
        // owner line; any other type id takes the else branch.
        if (bills.get(position).getTypeid() == 0) {
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.bankLayout.setVisibility(View.VISIBLE);

            holder.owner.setText(bills.get(position).getTips());
            // Show status 1 counts down to the due date. When compareDays is 0 the number is
            // hidden and only 今日到期 shows; otherwise the number comes from getLeftdaycount, e.g. 3
            // shows 3 followed by 天后到期.
            if (bills.get(position).getShowStatus() == 1) {
                if (bills.get(position).getCompareDays() == 0) {
                    holder.dayText.setVisibility(View.GONE);
                    holder.time.setText("今日到期");
                } else {
                    holder.dayText.setVisibility(View.VISIBLE);
                    holder.dayText.setText(String.valueOf(bills.get(position).getLeftdaycount()));
                    holder.time.setText("天后到期");
                }
                holder.dayText.setTextColor(Color.parseColor("#333333"));
                holder.time.setTextColor(Color.parseColor("#333333"));
                holder.date.setTextColor(Color.parseColor("#666666"));
                holder.thisText.setTextColor(Color.parseColor("#666666"));
            } else if (bills.get(position).getShowStatus() == 2) {
                // Show status 2 is overdue, and the day count is folded into the text itself, e.g.
                // compareDays 4 gives 逾期4天. Only the time text takes #FF5C26.
                holder.dayText.setVisibility(View.GONE);
                holder.time.setText(new StringBuilder().append("逾期").append(bills.get(position).getCompareDays()).append("天").toString());
                holder.date.setTextColor(Color.parseColor("#666666"));
                holder.thisText.setTextColor(Color.parseColor("#666666"));
                holder.time.setTextColor(Color.parseColor("#FF5C26"));
            } else if (bills.get(position).getShowStatus() == 3) {
                // Show status 3 is a bill not yet issued. leftdaycount 0 gives 今日出账; otherwise the
                // number is compareDays negated, e.g. compareDays -5 shows 5 followed by 天后出账.
                if (bills.get(position).getLeftdaycount() == 0) {
                    holder.dayText.setVisibility(View.GONE);
                    holder.time.setText("今日出账");
                } else {
                    holder.dayText.setVisibility(View.VISIBLE);
                    holder.dayText.setText(String.valueOf(-bills.get(position).getCompareDays()));
                    holder.time.setText("天后出账");
                }
                holder.bankLayout.setVisibility(View.VISIBLE);
                holder.dayText.setTextColor(Color.parseColor("#999999"));
                holder.time.setTextColor(Color.parseColor("#999999"));
                holder.date.setTextColor(Color.parseColor("#999999"));
                holder.thisText.setTextColor(Color.parseColor("#999999"));
                // The gray 账单未出 button stays only when the status block below does not replace it,
                // which happens for status 0 and 2.
                holder.handleButton.setText("账单未出");
                holder.handleButton.setTextColor(Color.parseColor("#999999"));
                holder.handleButton.setBackgroundResource(R.drawable.base_btn_bg_gray_radius);
            } else if (bills.get(position).getShowStatus() == 4) {
                // Show status 4 is an issued bill. Here compareDays is shown as is, e.g. 2 shows 2
                // followed by 天前出账, and the button offers 更新账单 on the blue background.
                if (bills.get(position).getLeftdaycount() == 0) {
                    holder.dayText.setVisibility(View.GONE);
                    holder.time.setText("今日出账");
                } else {
                    holder.dayText.setVisibility(View.VISIBLE);
                    holder.dayText.setText(String.valueOf(bills.get(position).getCompareDays()));
                    holder.time.setText("天前出账");
                }
                holder.dayText.setTextColor(Color.parseColor("#999999"));
                holder.time.setTextColor(Color.parseColor("#999999"));
                holder.date.setTextColor(Color.parseColor("#999999"));
                holder.thisText.setTextColor(Color.parseColor("#999999"));
                holder.handleButton.setTextColor(Color.parseColor("#3399FF"));
                holder.handleButton.setText("更新账单");
                holder.handleButton.setBackgroundResource(R.drawable.base_btn_bg_blue_radius);
            }
            // This runs after the show-status block and overrides it. Status 0 and 2 both turn the
            // button into the orange 立即还款, so a show-status 4 bill with status 0 ends with 立即还款
            // rather than 更新账单.
            if (bills.get(position).getStatus() == 0) {
                holder.handleButton.setText("立即还款");
                holder.handleButton.setTextColor(Color.parseColor("#FF5C26"));
                holder.handleButton.setBackgroundResource(R.drawable.base_btn_bg_orange_radius);
                holder.money.setTextColor(Color.parseColor("#333333"));
            } else if (bills.get(position).getStatus() == 1) {
                // Status 1 replaces the formatted amount with the text 待更新. The button and colours
                // stay as the show-status block left them.
                holder.money.setText("待更新");
            } else if (bills.get(position).getStatus() == 2) {
                holder.handleButton.setText("立即还款");
                holder.handleButton.setTextColor(Color.parseColor("#FF5C26"));
                holder.handleButton.setBackgroundResource(R.drawable.base_btn_bg_orange_radius);
                holder.money.setTextColor(Color.parseColor("#333333"));
            }

        } else {
            // Other type ids hide the bank section and handle only show statuses 1 and 2, using
            // the same texts and colours as the type-0 branch above.
            holder.bankLayout.setVisibility(View.GONE);
            if (bills.get(position).getShowStatus() == 1) {
                if (bills.get(position).getCompareDays() == 0) {
                    holder.dayText.setVisibility(View.GONE);
                    holder.time.setText("今日到期");
                } else {
                    holder.dayText.setVisibility(View.VISIBLE);
                    holder.dayText.setText(String.valueOf(bills.get(position).getLeftdaycount()));
                    holder.time.setText("天后到期");
                }
                holder.dayText.setTextColor(Color.parseColor("#333333"));
                holder.time.setTextColor(Color.parseColor("#333333"));
                holder.date.setTextColor(Color.parseColor("#666666"));
                holder.thisText.setTextColor(Color.parseColor("#666666"));
            } else if (bills.get(position).getShowStatus() == 2) {
                holder.dayText.setVisibility(View.GONE);
                holder.time.setText(new StringBuilder().append("逾期").append(bills.get(position).getCompareDays()).append("天").toString());
                holder.time.setTextColor(Color.parseColor("#FF5C26"));
                holder.date.setTextColor(Color.parseColor("#666666"));
                holder.thisText.setTextColor(Color.parseColor("#666666"));
            }
            // For these bills the button marks the bill as paid. Status 0 and 2 show the orange
            // 设为已还 with the time row visible; status 1 shows the gray 账单已还, gray amount text and a
            // hidden time row.
            if (bills.get(position).getStatus() == 0) {
                holder.handleButton.setText("设为已还");
                holder.handleButton.setTextColor(Color.parseColor("#FF5C26"));
                holder.handleButton.setBackgroundResource(R.drawable.base_btn_bg_orange_radius);
                holder.money.setTextColor(Color.parseColor("#333333"));
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.thisText.setTextColor(Color.parseColor("#666666"));
            } else if (bills.get(position).getStatus() == 1) {
                holder.handleButton.setText("账单已还");
                holder.handleButton.setTextColor(Color.parseColor("#999999"));
                holder.handleButton.setBackgroundResource(R.drawable.base_btn_bg_gray_radius);
                holder.money.setTextColor(Color.parseColor("#999999"));
                holder.timeLayout.setVisibility(View.GONE);
                holder.thisText.setTextColor(Color.parseColor("#666666"));
            } else if (bills.get(position).getStatus() == 2) {
                holder.handleButton.setText("设为已还");
                holder.handleButton.setTextColor(Color.parseColor("#FF5C26"));
                holder.handleButton.setBackgroundResource(R.drawable.base_btn_bg_orange_radius);
                holder.money.setTextColor(Color.parseColor("#333333"));
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.thisText.setTextColor(Color.parseColor("#666666"));
            }
        }

        // Reports the position given to this bind, together with the bill read from the list at
        // that position when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemListener.onItemClick(position, bills.get(position));
            }
        });

        // Status 0 and 2 are unpaid; other statuses only allow updating a type-0 bill in show status 4
        holder.handleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the unpaid case, type 0 goes to repayListener, which receives no position or
                // bill, and every other type goes to settleListener with both. A tap matching
                // neither case produces no callback.
                if (bills.get(position).getStatus() == 2 || bills.get(position).getStatus() == 0) {
                    if (bills.get(position).getTypeid() == 0) {
                        repayListener.onRepay();
                    } else {
                        settleListener.onSettle(position, bills.get(position));
                    }
                } else {
                    if (bills.get(position).getTypeid() == 0 && bills.get(position).getShowStatus() == 4) {
                        updateListener.onUpdate(position, bills.get(position));
                    }
                }
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 0 and 2 bills are forwarded to payListener; for any other status the
                // tap does nothing.
                if (bills.get(position).getStatus() == 2 || bills.get(position).getStatus() == 0) {
                    payListener.onPay(position, bills.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list gives 0 rows.
        return bills.size() > 0 ? bills.size() : 0;
    }

    /**
     * Looks up each row view once by id, so every later bind reuses the same references and
     * rewrites their state on each reuse.
     */
    public class BillViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title, money, date, time, dayText, thisText, owner;
        public Button handleButton;
        public ImageButton moreButton;
        public LinearLayout timeLayout;
        public FrameLayout bankLayout;

        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_name);
            bankLayout = itemView.findViewById(R.id.fl_bank);
            owner = itemView.findViewById(R.id.tv_owner);
            moreButton = itemView.findViewById(R.id.ib_more);
            money = itemView.findViewById(R.id.tv_money);
            time = itemView.findViewById(R.id.tv_time);
            date = itemView.findViewById(R.id.tv_date);
            handleButton = itemView.findViewById(R.id.btn_handle);
            dayText = itemView.findViewById(R.id.tv_day);
            timeLayout = itemView.findViewById(R.id.ll_time);
            thisText = itemView.findViewById(R.id.tv_this);
        }
    }

    /**
     * Tap on the whole row, with the bound position and its bill.
     */
    public interface BillItemClickListener {
        void onItemClick(int position, BillBean bill);
    }

    /**
     * Settles an unpaid bill whose type id is not 0.
     */
    public interface BillSettleListener {
        void onSettle(int position, BillBean bill);
    }

    /**
     * Carries no row data, so a host that needs to know which bill was tapped cannot learn it from
     * this call.
     */
    public interface BillRepayListener {
        void onRepay();
    }

    /**
     * Fired by the more button for unpaid bills only.
     */
    public interface BillPayListener {
        void onPay(int position, BillBean bill);
    }

    /**
     * Fired for type-0 bills in show status 4 whose status is neither 0 nor 2.
     */
    public interface BillUpdateListener {
        void onUpdate(int position, BillBean bill);
    }
}
