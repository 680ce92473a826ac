/*
 * Shows a credit bill's instalments through LifeDetailAdapter's binding and adds row taps. Each
 * bind installs a click listener that reads the listener field at tap time, so a listener set
 * after binding still receives taps.
 */
package app.core.main.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.velvitor.android.bean.QisBean;

import java.util.List;

import app.wallet.adapter.LifeDetailAdapter;

/**
 * Instalments of a credit bill in the rows of LifeDetailAdapter. A row tap is reported through
 * OnQisSelectedListener.
 */
public class QisAdapter extends LifeDetailAdapter {

    private OnQisSelectedListener listener;

    public QisAdapter(List<QisBean> installments, Context context) {
        super(installments, context);
    }

    public void setOnQisSelectedListener(OnQisSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull LifeDetailViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // installments is the list inherited from LifeDetailAdapter, and position is
                    // the value passed to the bind that installed this click listener.
                    listener.onQisSelected(position, installments.get(position));
                }
            }
        });
    }

    public interface OnQisSelectedListener {
        void onQisSelected(int position, QisBean qis);
    }
}
