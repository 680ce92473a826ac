/*
 * Full-screen popup with two modes. In ad mode it shows a watch button that leads to a reward
 * video; otherwise it shows the coins just earned and a button to the wallet. In both modes it
 * creates a new ad loader on the fragment and requests one feed ad, which FeedAdLoader places in
 * the popup's ad area. The static getters give FeedAdLoader the views it fills.
 */
package app.home;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.velvitor.android.R;

import app.ui.popup.BasePopup;

public class WelfarePopup extends BasePopup {

    public final OrderFragment orderFragment;
    public final boolean adMode;
    public final int coins;
    public Button lookButton;
    public ImageButton cancelButton;
    public ImageView advImage;
    public TextView titleText;
    public LinearLayout advLayout;
    public TextView coinText;
    public Button withdrawButton;

    public WelfarePopup(OrderFragment orderFragment,Context context, int layoutRsId, int windowWidth, int windowHeight, boolean adMode, int coins) {
        super(context, layoutRsId, windowWidth, windowHeight);
        this.orderFragment = orderFragment;
        this.adMode = adMode;
        this.coins = coins;
        attachListeners();
    }

    @Override
    public void bindViews() {
        // Reads the contentView field directly. attachListeners dereferences these views at the
        // end of the constructor, so they must be bound by then.
        lookButton = contentView.findViewById(R.id.btn_look);
        cancelButton = contentView.findViewById(R.id.ib_cancel);
        advImage = contentView.findViewById(R.id.iv_adv_pic);
        withdrawButton = contentView.findViewById(R.id.btn_withdraw);
        coinText = contentView.findViewById(R.id.tv_coin_num);
        titleText = contentView.findViewById(R.id.tv_title);
        advLayout = contentView.findViewById(R.id.ll_adv);

    }

    @Override
    public void configureWindow() {
        super.configureWindow();
        getPopupWindow().setOnDismissListener(new WelfareDismissListener(this));
    }

    /**
     * Wiring happens in attachListeners instead, since it reads adMode and coins.
     */
    @Override
    public void setupListeners() {
    }

    // Runs at the end of the constructor, once orderFragment, adMode and coins are assigned.
    private void attachListeners() {
        // Example: adMode false with coins 50 shows the coin text with 50 and the wallet button
        // and hides the watch button. adMode true shows only the watch button.
        if (!adMode) {
            coinText.setVisibility(View.VISIBLE);
            coinText.setText("恭喜你获得" + coins + "金币");
            withdrawButton.setVisibility(View.VISIBLE);
            lookButton.setVisibility(View.GONE);
        } else {
            coinText.setVisibility(View.GONE);
            withdrawButton.setVisibility(View.GONE);
            lookButton.setVisibility(View.VISIBLE);
        }
        lookButton.setOnClickListener(new WelfareConfirmListener(this));

        cancelButton.setOnClickListener(new WelfareCloseListener(this));

        withdrawButton.setOnClickListener(new WelfareWalletListener(this));

        // Replaces the fragment's adNative each time a popup is built; loadRewardAd depends on
        // this having happened at least once. getAdManager must already have been set during the
        // fragment's view creation.
        OrderFragment.setAdNative(orderFragment, OrderFragment.getAdManager(orderFragment).createAdNative(orderFragment.getActivity().getApplicationContext()));
        // Requests a single feed ad for the fragment's feed code id, with an accepted image size
        // of 640 by 320.
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(OrderFragment.getAdCodeId(orderFragment))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        OrderFragment.getAdNative(orderFragment).loadFeedAd(adslot, new FeedAdLoader(this));

    }

    public static ImageView getAdvImage(WelfarePopup popup) {
        return popup.advImage;
    }

    public static TextView getTitleText(WelfarePopup popup) {
        return popup.titleText;
    }

    public static LinearLayout getAdvLayout(WelfarePopup popup) {
        return popup.advLayout;
    }

    public static View getContentView(WelfarePopup popup) {
        return popup.contentView;
    }
}
