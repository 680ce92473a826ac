/*
 * Binds AdvBean entries into item_adv_grid cells. Each bind sets the title, the HTML-rendered tips
 * and an icon loaded by Glide, and installs a click listener that reads the listener field at tap
 * time, so a listener set after binding still receives taps. The advs list is held by reference,
 * not copied, so callers must notify the adapter after changing it.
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

/**
 * Grid cells (2 columns on the Find page) of AdvBean entries: icon, title and HTML tips, from
 * item_adv_grid. Taps are reported through AdvClickListener.
 */
public class AdvAdapter2 extends RecyclerView.Adapter<AdvAdapter2.AdvGridViewHolder> {

    /**
     * Used both to inflate cells and as the Glide load context.
     */
    public Context context;
    private List<AdvBean> advs;
    private AdvClickListener listener;

    public AdvAdapter2(List<AdvBean> advs, Context context) {
        this.advs = advs;
        this.context = context;
    }

    public void setAdvClickListener(AdvClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // advs must not be null, because its size is read directly.
        return advs.size();
    }

    @NonNull
    @Override
    public AdvGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adv_grid, parent, false);
        return new AdvGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdvGridViewHolder holder, final int position) {
        final AdvBean adv = advs.get(position);
        holder.title.setText(adv.getTitle());
        // tips holds HTML. A null tips clears the text instead of being passed to Html.fromHtml.
        holder.tips.setText(adv.getTips() == null ? "" : Html.fromHtml(adv.getTips()));
        // Glide.with(context) ties the load to the lifecycle of the context. The center-crop
        // transform fills the square of the image, and into() replaces any earlier load on a
        // recycled holder.
        Glide.with(context).applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(adv.getIcon()).into(holder.pic);
        // A new listener is set on every bind, replacing the one left on a recycled view, so each
        // tap reports this row's adv.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdvClick(position, adv);
                }
            }
        });
    }

    public class AdvGridViewHolder extends RecyclerView.ViewHolder {
        private ImageView pic;
        private TextView title, tips;

        public AdvGridViewHolder(@NonNull View itemView) {
            super(itemView);
            // These ids must exist in item_adv_grid, otherwise the fields are null and binding
            // throws.
            pic = itemView.findViewById(R.id.iv_adv_grid_pic);
            title = itemView.findViewById(R.id.tv_adv_grid_name);
            tips = itemView.findViewById(R.id.tv_adv_grid_tip);
        }
    }

    public interface AdvClickListener {
        void onAdvClick(int position, AdvBean advBean);
    }
}
