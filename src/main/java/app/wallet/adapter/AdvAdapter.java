/*
 * AdvAdapter3 rows with a click setter whose listener type adds nothing to OnAdvClickListener, so
 * any AdvItemClickListener goes straight to setListener.
 */
package app.wallet.adapter;

import android.content.Context;

import com.velvitor.android.bean.AdvBean;

import java.util.List;

/**
 * The AdvAdapter3 rows (item_order_adv), with row taps reported through AdvItemClickListener.
 */
public class AdvAdapter extends AdvAdapter3 {

    public AdvAdapter(List<AdvBean> advs, Context context) {
        super(advs, context);
    }

    public void setOnItemClickListener(AdvItemClickListener listener) {
        setListener(listener);
    }

    public interface AdvItemClickListener extends OnAdvClickListener {
    }
}
