/*
 * Bottom popup offering three options for one bill: pay all, pay part, or cancel. It keeps the
 * fragment and the bill so its listeners can act on them. bindViews fills the three text views and
 * setupListeners gives each its own listener class. configureWindow adds a dismiss listener that
 * restores the window's dimming.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.ui.popup.BasePopup;

import com.velvitor.android.R;
import com.velvitor.android.bean.BillBean;

public class MoreBillPopup extends BasePopup {

    public final OrderFragment orderFragment;
    public TextView allText;
    public TextView partText;
    public TextView cancelText;
    public final BillBean bill;

    public MoreBillPopup(OrderFragment orderFragment,Context context, int layoutRsId, int windowWidth, int windowHeight, BillBean bill) {
        super(context, layoutRsId, windowWidth, windowHeight);
        this.orderFragment = orderFragment;
        this.bill = bill;
    }

    @Override
    public void setupListeners() {
        // Dereferences the views found in bindViews, so it must run after that method.
        allText.setOnClickListener(new AllPayListener(this));

        partText.setOnClickListener(new PartPayListener(this));

        cancelText.setOnClickListener(new CancelListener(this));
    }

    @Override
    public void bindViews() {
        View view = getContentView();
        allText = view.findViewById(R.id.tv_all);
        partText = view.findViewById(R.id.tv_part);
        cancelText = view.findViewById(R.id.tv_cancel);
    }

    @Override
    public void configureWindow() {
        super.configureWindow();
        getPopupWindow().setOnDismissListener(new DismissListener(this));
    }
}
