/*
 * Shows the "mine" tab: the signed-in user's phone number and circular avatar, plus menu rows that
 * open other screens. Login state is read from BaseApplication.getLoginUser() at every check, and
 * null means signed out. onCreateView inflates the layout, looks up the views and registers this
 * fragment as the single click listener. onClick then sends each row either to LoginActivity or,
 * when the user is signed in, to that row's screen. onResume refreshes the header, so it is
 * updated after returning from login.
 */
package app.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.util.Logger;

import com.velvitor.android.R;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.analysis.AnalysisActivity;
import com.velvitor.android.ui.mvp.help.HelpActivity;
import com.velvitor.android.ui.mvp.login.LoginActivity;
import com.velvitor.android.ui.mvp.msg.MsgActivity;
import com.velvitor.android.ui.mvp.mycard.MyCardActivity;
import com.velvitor.android.ui.mvp.setup.SetupActivity;
import com.velvitor.android.ui.mvp.wallet.WalletActivity;

/**
 * @description: 我的
 */

public class MineFragment extends Fragment implements View.OnClickListener {
    public ImageView avatarView;
    public TextView nameView;
    public FrameLayout cardLayout;
    public FrameLayout analysisLayout;
    public FrameLayout msgLayout;
    public FrameLayout helpLayout;
    public FrameLayout setupLayout;
    public LinearLayout headLayout;
    public FrameLayout walletLayout;

    /**
     * Creates a fragment with no arguments; its displayed state comes from BaseApplication when it
     * resumes.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Dispatches on the clicked view's id; every row sends a signed-out user to LoginActivity with
     * false as the second argument. Ids that are not listed fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_analysis:
                if (!isLoggedIn()) {
                    LoginActivity.start(getActivity(), false);
                } else {
                    AnalysisActivity.start(getActivity());
                }
                break;
            case R.id.fl_card:
                if (!isLoggedIn()) {
                    LoginActivity.start(getActivity(), false);
                } else {
                    MyCardActivity.start(getActivity());
                }
                break;
            case R.id.fl_help:
                if (!isLoggedIn()) {
                    LoginActivity.start(getActivity(), false);
                } else {
                    HelpActivity.start(getActivity());
                }
                break;
            case R.id.fl_msg:
                if (!isLoggedIn()) {
                    LoginActivity.start(getActivity(), false);
                } else {
                    MsgActivity.start(getActivity());
                }
                break;
            case R.id.fl_setup:
                if (!isLoggedIn()) {
                    LoginActivity.start(getActivity(), false);
                } else {
                    SetupActivity.start(getActivity());
                }
                break;
            // The header row only opens login; when the user is signed in, tapping it does
            // nothing.
            case R.id.ll_head:
                if (!isLoggedIn()) {
                    LoginActivity.start(getActivity(), false);
                }
                break;
            case R.id.fl_wallet:
                if (!isLoggedIn()) {
                    LoginActivity.start(getActivity(), false);
                } else {
                    WalletActivity.start(getActivity());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        bindViews(view);
        // Listeners are set after bindViews because they are attached to the fields that bindViews
        // fills.
        setClickListeners();
        Logger.log("onResume++", "mineCreate+++");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("onResume++", "mine+++");
        // The header is rebuilt on every resume; in the signed-out branch only the name text is
        // reset, and the avatar view keeps whatever image it already had.
        if (isLoggedIn()) {
            nameView.setText(BaseApplication.getLoginUser().getPhone());

            // circleCropTransform crops the loaded avatar to a circle; applyDefaultRequestOptions
            // applies it to requests made through this Glide RequestManager.
            RequestOptions options = RequestOptions.circleCropTransform();

            Glide.with(getActivity())

                    .applyDefaultRequestOptions(options)

                    .load(BaseApplication.getLoginUser().getFaceurl())

                    .into(avatarView);

        } else {
            nameView.setText("未登录");
        }
    }

    /**
     * Shared by onClick and onResume so that both use the same signed-in test.
     */
    private boolean isLoggedIn() {
        return BaseApplication.getLoginUser() != null;
    }

    /**
     * Resolves each field from the inflated layout; an id missing from fragment_mine leaves its
     * field null, and setClickListeners then throws when it uses that field.
     */
    private void bindViews(View view) {
        avatarView = view.findViewById(R.id.iv_head);
        nameView = view.findViewById(R.id.tv_name);
        cardLayout = view.findViewById(R.id.fl_card);
        analysisLayout = view.findViewById(R.id.fl_analysis);
        msgLayout = view.findViewById(R.id.fl_msg);
        helpLayout = view.findViewById(R.id.fl_help);
        setupLayout = view.findViewById(R.id.fl_setup);
        headLayout = view.findViewById(R.id.ll_head);
        walletLayout = view.findViewById(R.id.fl_wallet);
    }

    private void setClickListeners() {
        cardLayout.setOnClickListener(this);
        analysisLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        setupLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
    }
}
