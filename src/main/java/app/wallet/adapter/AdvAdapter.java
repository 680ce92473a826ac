package app.wallet.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.velvitor.android.R;
import com.velvitor.android.bean.AdvBean;

import java.util.List;

/**
 * Lists AdvBean entries in item_order_adv rows (same rows as AdvAdapter3) and reports row taps
 * through AdvItemClickListener.
 */
public class AdvAdapter extends RecyclerView.Adapter<AdvAdapter.AdvViewHolder> {

    public Context context;
    private List<AdvBean> advs;
    private AdvItemClickListener listener;

    public AdvAdapter(List<AdvBean> advs, Context context) {
        this.advs = advs;
        this.context = context;
    }

    public void setOnItemClickListener(AdvItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return advs.size();
    }

    @NonNull
    @Override
    public AdvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_adv, parent, false);
        return new AdvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvViewHolder holder, final int position) {
        final AdvBean adv = advs.get(position);
        holder.title.setText(adv.getTitle());
        holder.tipsMore.setText(adv.getTipsmore());
        holder.tips.setText(adv.getTips() == null ? "" : Html.fromHtml(adv.getTips()));
        Glide.with(context).applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(adv.getIcon()).into(holder.pic);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, adv);
                }
            }
        });
    }

    public class AdvViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView title, tips, tipsMore;

        public AdvViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            title = (TextView) itemView.findViewById(R.id.tv_name);
            tips = (TextView) itemView.findViewById(R.id.tv_tip);
            tipsMore = (TextView) itemView.findViewById(R.id.tv_tip_more);
        }
    }

    public interface AdvItemClickListener {
        void onItemClick(int position, AdvBean advBean);
    }
}
