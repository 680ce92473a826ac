/*
 * Display only: no click handling or mutable state. onBindViewHolder reads the BillBean at the
 * position and writes its title, formatted amount and date into the views that BillListViewHolder
 * looked up once at inflation. The list reference passed in is kept, so the row count always
 * follows that list.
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

import app.util.MoneyFormatUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.velvitor.android.R;
import com.velvitor.android.bean.BillBean;

import java.util.List;

/**
 * Read-only rows of the analysis page: icon, title, instalment amount and date of each BillBean,
 * from item_bill_list.
 */
public class BillListAdapter extends RecyclerView.Adapter<BillListAdapter.BillListViewHolder> {

    public Context context;
    private List<BillBean> bills;

    public BillListAdapter(List<BillBean> bills, Context context) {
        this.bills = bills;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return bills.size();
    }

    @NonNull
    @Override
    public BillListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row; parent supplies the layout
        // params of item_bank_list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bill_list, parent, false);
        return new BillListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BillListViewHolder holder, int position) {
        BillBean bill = bills.get(position);
        holder.title.setText(bill.getTitle());
        // The amount text is the yen sign followed by MoneyFormatUtils.formatMoney of the
        // instalment amount; the exact digits depend on that method.
        holder.money.setText("¥" + MoneyFormatUtils.formatMoney(bill.getInstalmentmoney()));
        // showDate is displayed exactly as received, with no local date formatting.
        holder.date.setText(bill.getShowDate());
        // The icon is loaded asynchronously and centre-cropped into the recycled ImageView.
        Glide.with(context).applyDefaultRequestOptions(RequestOptions.centerCropTransform())
                .load(bill.getIcon()).into(holder.icon);
    }

    /**
     * Holds the four view references so each bind sets text and images without searching the row
     * again.
     */
    public class BillListViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title, money, date;

        public BillListViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_bill_list_icon);
            title = itemView.findViewById(R.id.tv_bill_list_title);
            money = itemView.findViewById(R.id.tv_bill_list_money);
            date = itemView.findViewById(R.id.tv_bill_list_date);
        }
    }
}
