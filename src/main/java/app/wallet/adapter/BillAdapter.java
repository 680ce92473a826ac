/*
 * Shows an account statement as one flat list of AccountBean items in which month headers and bill
 * entries are mixed, told apart by isMonth(). getItemViewType maps each item to 1 or 2,
 * onCreateViewHolder inflates a month or bill layout for that code, and onBindViewHolder casts the
 * holder back to the matching class, so these three methods must agree on the codes. Bill rows
 * show a signed amount, a title, a formatted time and, for type 7 only, a tip icon whose tap goes
 * to the OnBillClickListener.
 */
package app.wallet.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtils;
import app.util.MoneyFormatUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.AccountBean;

import java.util.List;

public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    private List<AccountBean> bills;
    /**
     * Only the tip icon on bill rows calls it; set it with setListener before such an icon can be
     * tapped.
     */
    private OnBillClickListener listener;

    public BillAdapter(Context context, List<AccountBean> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public int getItemCount() {
        return bills.size() > 0?bills.size():0;
    }

    // 1: month header, 2: bill entry
    @Override
    public int getItemViewType(int position) {
        return bills.get(position).isMonth()?1:2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputing the type from the item gives the same code that chose this holder's class in
        // onCreateViewHolder, which is what makes the casts below valid.
        int type = getItemViewType(position);
        switch (type)
        {
            case 1:
                MonthViewHolder monthViewHolder = (MonthViewHolder) holder;
                // Headers outside the current year show the header's getYear() and getMonth().
                // Headers in the current year show only getMonth().
                if (bills.get(position).getYear()!=DateUtils.getCurrentYear())
                {
                    // The int year and month are joined with their unit suffixes and no zero
                    // padding, so month 3 prints as 3 followed by the suffix.
                    monthViewHolder.getMonth().setText(bills.get(position).getYear()+"年"+bills.get(position).getMonth()+"月");
                }else{
                    monthViewHolder.getMonth().setText(bills.get(position).getMonth()+"月");
                }

                break;
            case 2:
                BillViewHolder billViewHolder = (BillViewHolder) holder;
                // The value's decimal form is scaled by 10000 and truncated toward zero. So 0.0125
                // gives +125, -0.0125 gives -125, and 0.00005 gives +0. Negatives carry their own
                // minus sign, so only the other branch adds +.
                if (bills.get(position).getMoney()<0)
                {
                    billViewHolder.getMoney().setText(""+MoneyFormatUtils.coins(bills.get(position).getMoney()));
                }else{
                    // Zero also takes this branch, so a zero amount shows with a leading +.
                    billViewHolder.getMoney().setText("+"+MoneyFormatUtils.coins(bills.get(position).getMoney())+"");
                }
                // Both branches set visibility because holders are reused; without the else, a row
                // recycled from a type 7 entry would keep showing the tip.
                if (bills.get(position).getType() == 7)
                {
                    billViewHolder.getTip().setVisibility(View.VISIBLE);
                }else{
                    billViewHolder.getTip().setVisibility(View.GONE);
                }
                billViewHolder.getTitle().setText(bills.get(position).getTips());
                billViewHolder.getTime().setText(DateUtils.formatTime(Long.valueOf(bills.get(position).getInstime())));
                // The handler is attached on every bill row, but a GONE view takes no taps, so
                // only type 7 rows reach the listener, with the position and bean bound here.
                billViewHolder.getTip().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position ,bills.get(position));
                    }
                });
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        // Any code other than 1 gets a bill holder, which covers the second of getItemViewType's
        // two values.
        if (viewType == 1)
        {
            view = LayoutInflater.from(context).inflate(R.layout.item_vip_bill_month,parent,false);
            holder = new MonthViewHolder(view);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_my_bill_content,parent,false);
            holder = new BillViewHolder(view);
        }
        return holder;
    }

    public void setListener(OnBillClickListener listener) {
        this.listener = listener;
    }

    public class BillViewHolder extends RecyclerView.ViewHolder{
        private TextView title,time,money;
        private ImageView tip;

        public BillViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            time = itemView.findViewById(R.id.tv_time);
            money = itemView.findViewById(R.id.tv_money);
            tip = itemView.findViewById(R.id.iv_tip);
        }

        public TextView getMoney() {
            return money;
        }

        public ImageView getTip() {
            return tip;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getTime() {
            return time;
        }
    }

    public class MonthViewHolder extends RecyclerView.ViewHolder{
        private TextView month;

        public MonthViewHolder(@NonNull View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.tv_month);
        }

        public TextView getMonth() {
            return month;
        }
    }

    public interface OnBillClickListener{
        void onItemClick(int position, AccountBean accountBean);
    }
}
