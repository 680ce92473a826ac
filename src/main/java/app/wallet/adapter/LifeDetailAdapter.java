/*
 * Lists installments from QisBean entries, each row showing a period number, the due date string,
 * the amount formatted with a ¥ sign, and the tv_all_pay marker. Status 1 greys the row text and
 * shows the marker, while every other status uses dark text and hides it.
 */
package app.wallet.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MoneyFormatUtils;

import com.velvitor.android.R;
import com.velvitor.android.bean.QisBean;

import java.util.List;

public class LifeDetailAdapter extends RecyclerView.Adapter<LifeDetailAdapter.LifeDetailViewHolder>{

    public Context context;
    public List<QisBean> installments;

    public LifeDetailAdapter(List<QisBean> installments, Context context) {
        this.installments = installments;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull LifeDetailViewHolder holder, int position) {
        // Concatenation runs left to right, so with a numeric index the + 1 happens first: index 0
        // shows 1 followed by the period suffix, and index 11 shows 12.
        holder.getMonth().setText(installments.get(position).getInd()+1+"期");
        holder.getYear().setText(installments.get(position).getShouldpaydate());
        holder.getMoney().setText("¥" + MoneyFormatUtils.formatMoney(installments.get(position).getShouldPayMoney()));

        // Both branches set all three colors and the marker's visibility because holders are
        // recycled; setting only one side would let a reused row keep the grey text or visible
        // marker of an earlier status 1 item.
        if (installments.get(position).getStatus() == 1)
        {
            holder.getMonth().setTextColor(Color.parseColor("#999999"));
            holder.getYear().setTextColor(Color.parseColor("#999999"));
            holder.getMoney().setTextColor(Color.parseColor("#999999"));
            holder.getAllPay().setVisibility(View.VISIBLE);
        }else{
            holder.getMonth().setTextColor(Color.parseColor("#333333"));
            holder.getYear().setTextColor(Color.parseColor("#333333"));
            holder.getMoney().setTextColor(Color.parseColor("#333333"));
            holder.getAllPay().setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Gives the list size; an empty list shows no rows.
        return installments.size() > 0 ? installments.size() : 0;
    }

    @NonNull
    @Override
    public LifeDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_life_detail,parent,false);
        return new LifeDetailViewHolder(view);
    }

    /**
     * Caches the four TextViews once per inflated row, so binding does not repeat the findViewById
     * lookups.
     */
    public class LifeDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView month,year,money,allPay;

        public LifeDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            month = itemView.findViewById(R.id.tv_month);
            year = itemView.findViewById(R.id.tv_year);
            money = itemView.findViewById(R.id.tv_money);
            allPay = itemView.findViewById(R.id.tv_all_pay);
        }

        public TextView getMonth() {
            return month;
        }

        public TextView getYear() {
            return year;
        }

        public TextView getMoney() {
            return money;
        }

        public TextView getAllPay() {
            return allPay;
        }
    }
}
