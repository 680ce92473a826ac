package app.core.main.ui.adapter;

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

/**
 * Instalments of a credit bill in item_life_detail rows (as LifeDetailAdapter). A row tap is
 * reported through OnQisSelectedListener.
 */
public class QisAdapter extends RecyclerView.Adapter<QisAdapter.QisViewHolder> {

    public Context context;
    public List<QisBean> installments;
    private OnQisSelectedListener listener;

    public QisAdapter(List<QisBean> installments, Context context) {
        this.installments = installments;
        this.context = context;
    }

    public void setOnQisSelectedListener(OnQisSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return installments.size();
    }

    @NonNull
    @Override
    public QisViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_life_detail, parent, false);
        return new QisViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QisViewHolder holder, final int position) {
        final QisBean qis = installments.get(position);
        holder.month.setText(qis.getInd() + 1 + "期");
        holder.year.setText(qis.getShouldpaydate());
        holder.money.setText("¥" + MoneyFormatUtils.formatMoney(qis.getShouldPayMoney()));
        // Every branch sets colours and visibility, because recycled holders keep the old state.
        int color = Color.parseColor(qis.getStatus() == 1 ? "#999999" : "#333333");
        holder.month.setTextColor(color);
        holder.year.setTextColor(color);
        holder.money.setTextColor(color);
        holder.allPay.setVisibility(qis.getStatus() == 1 ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onQisSelected(position, qis);
                }
            }
        });
    }

    public class QisViewHolder extends RecyclerView.ViewHolder {
        private TextView month, year, money, allPay;

        public QisViewHolder(@NonNull View itemView) {
            super(itemView);
            month = (TextView) itemView.findViewById(R.id.tv_month);
            year = (TextView) itemView.findViewById(R.id.tv_year);
            money = (TextView) itemView.findViewById(R.id.tv_money);
            allPay = (TextView) itemView.findViewById(R.id.tv_all_pay);
        }
    }

    public interface OnQisSelectedListener {
        void onQisSelected(int position, QisBean qis);
    }
}
