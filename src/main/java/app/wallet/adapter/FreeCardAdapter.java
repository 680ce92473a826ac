/*
 * Shows FreeBean entries as rows of item_free with a bank, a combined name-and-card-number line,
 * an amount, a day count and an icon loaded by Glide with center-crop. Rows are display only, with
 * no click handling.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.velvitor.android.R;
import com.velvitor.android.bean.FreeBean;

import java.util.List;

public class FreeCardAdapter extends RecyclerView.Adapter<FreeCardAdapter.FreeCardViewHolder>{

    public List<FreeBean> beans;
    public Context context;

    public FreeCardAdapter(List<FreeBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull FreeCardViewHolder holder, int position) {
        holder.getName().setText(beans.get(position).getBank());
        // getTname and getCardno are joined with no separator, so any spacing must already be in
        // the bean's values.
        holder.getCardNo().setText(beans.get(position).getTname()+beans.get(position).getCardno());
        // String.valueOf prints the raw amount with no currency sign and no MoneyFormatUtils
        // formatting, unlike the amounts in the bill and installment lists.
        holder.getMoney().setText(String.valueOf(beans.get(position).getMoney()));
        // The day count is joined with a one-character unit suffix, so a count of 30 prints as 30
        // followed by that suffix.
        holder.getDay().setText(beans.get(position).getDays() + "天");
        RequestOptions options = RequestOptions.centerCropTransform();
        // The icon is loaded without an error drawable, unlike the card background in CardAdapter.
        Glide.with(context).applyDefaultRequestOptions(options).load(beans.get(position).getIcon()).into(holder.getIcon());
    }

    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives no rows.
        return beans.size() > 0?beans.size():0;
    }

    @NonNull
    @Override
    public FreeCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against parent without attaching, so its layout params come from the
        // RecyclerView while the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_free,parent,false);
        return new FreeCardViewHolder(view);
    }

    public class FreeCardViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView icon;
        private TextView name,cardNo;
        private TextView money,day;

        public FreeCardViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            cardNo = itemView.findViewById(R.id.tv_card_no);
            money = itemView.findViewById(R.id.tv_money);
            day = itemView.findViewById(R.id.tv_day);
        }

        public TextView getName() {
            return name;
        }

        public TextView getCardNo() {
            return cardNo;
        }

        public TextView getMoney() {
            return money;
        }

        public TextView getDay() {
            return day;
        }

        public ImageView getIcon() {
            return icon;
        }
    }
}
