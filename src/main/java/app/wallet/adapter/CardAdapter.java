/*
 * Shows CardBean entries as rows of item_my_card with a bank name, a card number, a logo and a
 * full background image, both images loaded by Glide with center-crop. The adapter has no click
 * handling, and the list is read by position on each bind.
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
import com.velvitor.android.bean.CardBean;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    /**
     * Public and read on every bind; after changing it, a matching notify call on the adapter is
     * needed for the rows to update.
     */
    public List<CardBean> cards;
    public Context context;

    public CardAdapter(List<CardBean> cards, Context context) {
        this.cards = cards;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        holder.getName().setText(cards.get(position).getCardbank());
        holder.getCardNo().setText(cards.get(position).getCardno());

        // centerCropTransform scales each image to fill its view and crops the overflow, so logos
        // and backgrounds keep their aspect ratio.
        RequestOptions options = RequestOptions.centerCropTransform();
        Glide.with(context).applyDefaultRequestOptions(options).load(cards.get(position).getIcon()).into(holder.getPic());

        // Only the background load passes R.drawable.base_bg_white_eight through error().
        Glide.with(context).applyDefaultRequestOptions(options).load(cards.get(position).getBgIcon()).error(R.drawable.base_bg_white_eight).into(holder.getBackground());
    }

    @Override
    public int getItemCount() {
        // Gives the list size; an empty list shows no rows.
        return cards.size() > 0?cards.size():0;
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_card,parent,false);
        return new CardViewHolder(view);
    }

    public class CardViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView pic,background;
        private TextView name,cardNo;

        public CardViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.iv_pic);
            name = itemView.findViewById(R.id.tv_name);
            cardNo = itemView.findViewById(R.id.tv_card_no);
            background = itemView.findViewById(R.id.iv_bg);
        }

        public TextView getName() {
            return name;
        }

        public TextView getCardNo() {
            return cardNo;
        }

        public ImageView getPic() {
            return pic;
        }

        public ImageView getBackground() {
            return background;
        }
    }
}
