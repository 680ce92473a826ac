/*
 * Shows a list of AdvBean entries as rows of item_order_adv, each with a title, a second text
 * line, HTML-rendered tips and a center-cropped image loaded by Glide. The list and context come
 * in through the constructor and are read on every bind, and a tap on a row goes to the
 * OnAdvClickListener given by setListener.
 */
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

public class AdvAdapter3  extends RecyclerView.Adapter<AdvAdapter3.AdvViewHolder> {

    public Context context;
    private List<AdvBean> advs;
    /**
     * Called on row taps; setListener must run before the first tap, because the click handler
     * calls it directly without a check.
     */
    private OnAdvClickListener listener;

    public AdvAdapter3(List<AdvBean> advs, Context context) {
        this.advs = advs;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A size is never negative, so this yields the list size, and an empty list gives 0 rows.
        return advs.size() > 0?advs.size():0;
    }

    public void setListener(OnAdvClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public AdvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_adv,parent,false);
        return new AdvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvViewHolder holder, int position) {
        holder.getTitle().setText(advs.get(position).getTitle());
        holder.getTipsMore().setText(advs.get(position).getTipsmore());
        // Html.fromHtml turns markup in the tips string into styled text, so tags show as
        // formatting rather than as literal characters.
        holder.getTips().setText(Html.fromHtml(advs.get(position).getTips()));
        RequestOptions options = RequestOptions.centerCropTransform();
        Glide.with(context).applyDefaultRequestOptions(options).load(advs.get(position).getIcon()).into(holder.getPic());
        // A new handler replaces the old one on every bind because recycled holders move between
        // rows; it reports the position this row was bound at together with its bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position,advs.get(position));
            }
        });
    }

    public class AdvViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView pic;
        private TextView title,tips,tipsMore;

        public AdvViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            title = itemView.findViewById(R.id.tv_name);
            tips = itemView.findViewById(R.id.tv_tip);
            tipsMore = itemView.findViewById(R.id.tv_tip_more);
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getTipsMore() {
            return tipsMore;
        }

        public TextView getTips() {
            return tips;
        }

        public ImageView getPic() {
            return pic;
        }
    }

    public interface OnAdvClickListener{
        void onItemClick(int position, AdvBean advBean);
    }
}
