/*
 * Each row is built in two steps. onCreateViewHolder inflates the row and BankViewHolder looks up
 * its two views, then onBindViewHolder fills them from the bean at that position. The adapter
 * keeps the list reference it was given, so getItemCount and binding always read that same list
 * object. The click listener is read only when a tap happens.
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
import com.velvitor.android.bean.BankBean;

import java.util.List;

/**
 * Lists BankBean entries (icon and bank name) in item_bank rows and reports row taps through
 * BankItemClickListener.
 */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    public Context context;
    private List<BankBean> banks;
    /**
     * Optional and may stay null, in which case taps on rows do nothing.
     */
    private BankItemClickListener listener;

    public BankAdapter(List<BankBean> banks, Context context) {
        this.banks = banks;
        this.context = context;
    }

    /**
     * Can be set before or after rows are bound, because the click handler reads this field at tap
     * time.
     */
    public void setOnItemClickListener(BankItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params of item_bank are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, final int position) {
        final BankBean bank = banks.get(position);
        holder.name.setText(bank.getBname());
        // Glide loads the icon address asynchronously into the recycled ImageView, centre-cropped
        // to fill it.
        Glide.with(context).applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(bank.getIcon()).into(holder.icon);
        // A new handler replaces the one from any earlier bind of this recycled row, so a tap
        // reports the position and bean of the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, bank);
                }
            }
        });
    }

    /**
     * Finds the icon and name views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class BankViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_bank_icon);
            name = itemView.findViewById(R.id.tv_bank_name);
        }
    }

    public interface BankItemClickListener {
        void onItemClick(int position, BankBean bank);
    }
}
