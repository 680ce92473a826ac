/*
 * Shows one credit-card instalment bill and lets the user mark it repaid or unpaid, enter a part
 * payment, change a listed instalment's amount, open a payment app, or edit or delete the bill.
 * The BillBean passed to start is read back in onCreate, and its id drives loadCreditDetail.
 * CreditPresenter answers through the CreditView callbacks, where showCreditDetail fills the
 * header and refills the instalment list that QisAdapter shows. onCreate's order matters: views
 * are found before listeners are bound, qisList exists before the adapter takes it, and the
 * presenter exists before the first load. Each of the four popups dims the activity to alpha 0.3
 * while shown and restores full alpha on dismiss, and the two input popups share the moneyEdit
 * field.
 */
package com.velvitor.android.ui.mvp.creditdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.credit.CreditPresenter;
import app.credit.CreditView;
import app.ui.popup.BasePopup;
import app.util.ActivityStack;
import app.util.MoneyFormatUtils;
import app.util.PayAppChecker;
import app.util.ToastUtils;
import app.core.main.ui.adapter.QisAdapter;

import com.velvitor.android.R;
import com.velvitor.android.bean.BillBean;
import com.velvitor.android.bean.CreditDetailBean;
import com.velvitor.android.bean.QisBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.mvp.updatecredit.UpdateCreditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's CreditView, as the click listener for its own header and bottom buttons,
 * and as the selection listener for rows of the instalment list.
 */
public class CreditDetailActivity extends BaseActivity implements CreditView, View.OnClickListener, QisAdapter.OnQisSelectedListener {
    public FrameLayout backLayout;
    public ImageButton moreButton;
    public TextView titleText;
    public TextView nameText;
    public TextView cardNoText;
    public TextView moneyText;
    public TextView returnDateText;
    public TextView billDateText;
    public TextView freeDayText;
    public TextView countText;
    public RecyclerView recyclerView;
    public Button partButton;
    public Button allButton;
    public Button payButton;
    public FrameLayout contentLayout;
    /**
     * payPopup and morePopup are built once in onCreate and reused. editPopup and updatePopup are
     * rebuilt on every tap that opens them.
     */
    public BasePopup payPopup;
    public BasePopup morePopup;
    public BasePopup editPopup;
    public BasePopup updatePopup;
    /**
     * Overwritten each time showSoftInputDelayed runs.
     */
    public InputMethodManager inputMethodManager;
    /**
     * Points at the input of whichever edit or update popup was built last. It is null until one
     * of them has been opened.
     */
    public EditText moneyEdit;
    /**
     * Created once in initQisList and never reassigned afterwards. The adapter is given this same
     * object, so refreshes clear and refill it in place.
     */
    public List<QisBean>qisList;
    public QisAdapter adapter;
    public CreditPresenter presenter;
    /**
     * Read from the intent in initKeyReporter. Its status is changed locally by onCreditUpdated
     * and showCreditDetail so the allButton label can follow it.
     */
    public BillBean bill;
    /**
     * The bill id used for loading, editing and deleting, whereas submitCredit uses
     * bill.getQiid(). It stays 0 if the intent carries no bill.
     */
    public int billId;

    /**
     * Puts the bean under the key "billBean", which initKeyReporter reads back with
     * getSerializableExtra.
     */
    public static void start( Context context, BillBean bean){
        Intent intent=new Intent(context,CreditDetailActivity.class);
        intent.putExtra("billBean",bean);
        context.startActivity(intent);
    }
    /**
     * Each init step below depends on fields set by earlier steps, so reordering them can leave a
     * field null when it is first used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_detail);
        initViews();
        bindClickListeners();
        initQisList();
        initPresenter();
        initConfig();
        initKeyReporter();
        initMorePopup();
        initPayPopup();
    }

    /**
     * The adapter gets the shared qisList plus this activity as its listener, so a tapped row
     * reaches onQisSelected. Each row is separated by a vertical divider drawn from the app
     * drawable.
     */
    private void initConfig(){
        adapter=new QisAdapter(qisList,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        Drawable drawable= ContextCompat.getDrawable(this,R.drawable.recycler_item_decoratino);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(adapter);
        adapter.setOnQisSelectedListener(this);
    }

    /**
     * If the intent has no bill, nothing is loaded, bill stays null and billId stays 0.
     */
    private void initKeyReporter(){
        bill= (BillBean) getIntent().getSerializableExtra("billBean");
        if (bill!=null){
            billId=bill.getId();
            presenter.loadCreditDetail(this,true,String.valueOf(billId));
            // Status 1 is the repaid state. The button always offers the opposite state, and
            // showCreditDetail sets both from the server's row for this instalment.
            if (bill.getStatus()==1){
                allButton.setText("设为未还");
            }else {
                allButton.setText("设为已还");
            }
        }
    }

    /**
     * Opens the part-payment popup for the bill's own instalment. onClick calls
     * showSoftInputDelayed right after this.
     */
    private void reportKey() {
        // A new edit popup is built and shown on every part-payment tap. Its bindViews reassigns
        // the shared moneyEdit field to this popup's input.
        editPopup=new BasePopup(this,R.layout.layout_detail_edit,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) {
            public FrameLayout backLayout;
            @Override
            public void setupListeners() {
                backLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editPopup.getPopupWindow().dismiss();
                    }
                });
                moneyEdit.setFocusable(true);
                moneyEdit.setFocusableInTouchMode(true);
                moneyEdit.requestFocus();
                showKeyboard(moneyEdit);
                moneyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the send action submits. For any other action the listener returns
                        // true without doing anything.
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String money = moneyEdit.getText().toString().trim();
                            // Returning false on bad input leaves the popup open, so the user can
                            // correct the amount.
                            if (TextUtils.isEmpty(money)) {
                                ToastUtils.show(CreditDetailActivity.this, "请先输入已还金额");
                                return false;
                            }
                            // Accepts whole numbers only. "120" passes, while "12.5", "-3" and "1
                            // 000" each get the digits-only toast.
                            if (!money.matches("[0-9]+")) {
                                ToastUtils.show(CreditDetailActivity.this, "请先输入纯数字");
                                return false;
                            }
                            // The amount is sent as the typed digits against the bill's instalment
                            // id, and the popup then closes.
                            presenter.submitCredit(CreditDetailActivity.this,false,String.valueOf(bill.getQiid()),money);
                            editPopup.getPopupWindow().dismiss();
                        }
                        return true;
                    }
                });
            }

            @Override
            public void bindViews() {
                View contentView=getContentView();
                backLayout=contentView.findViewById(R.id.fl_back);
                moneyEdit=contentView.findViewById(R.id.et_money);
            }

            // Whatever way the popup closes, this listener returns the activity to full alpha and
            // clears the dim flag that showEditPopupWindow set.
            @Override
            public void configureWindow() {
                super.configureWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp=CreditDetailActivity.this.getWindow().getAttributes();
                        lp.alpha=1f;
                        CreditDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        CreditDetailActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
        // Shown only after the anonymous popup is fully constructed, because it reads editPopup.
        showEditPopupWindow();
    }
    private void initQisList(){
        qisList=new ArrayList<>();
    }

    /**
     * Every button routes to the shared onClick, which tells them apart by view id.
     */
    private void bindClickListeners(){
        backLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        payButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        partButton.setOnClickListener(this);
    }
    /**
     * A bottom sheet offering Alipay, WeChat or cancel. It holds no input, so it needs no keyboard
     * handling.
     */
    private void initPayPopup(){
        payPopup=new BasePopup(this,R.layout.layout_detail_pay,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) {
            public TextView wxText;
            public TextView aliText;
            public TextView cancelText;
            @Override
            public void setupListeners() {
                aliText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the payment app if it is installed and otherwise shows a toast.
                        // The popup is dismissed in both cases.
                        if (PayAppChecker.isAlipayInstalled(CreditDetailActivity.this)) {
                            PayAppChecker.openAlipay(CreditDetailActivity.this);
                        }
                        else {
                            ToastUtils.show(CreditDetailActivity.this, "您手机暂未安装支付宝");
                        }
                        payPopup.getPopupWindow().dismiss();
                    }
                });
                wxText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PayAppChecker.isWechatInstalled(CreditDetailActivity.this)) {
                            PayAppChecker.openWechat(CreditDetailActivity.this);
                        }
                        else {
                            ToastUtils.show(CreditDetailActivity.this, "您手机暂未安装微信");
                        }
                        payPopup.getPopupWindow().dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        payPopup.getPopupWindow().dismiss();
                    }
                });
            }

            @Override
            public void bindViews() {
                View contentView=getContentView();
                cancelText=contentView.findViewById(R.id.tv_cancel);
                aliText=contentView.findViewById(R.id.tv_ali);
                wxText=contentView.findViewById(R.id.tv_wx);
            }

            @Override
            public void configureWindow() {
                super.configureWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp=CreditDetailActivity.this.getWindow().getAttributes();
                        lp.alpha=1f;
                        CreditDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        CreditDetailActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
    }
    /**
     * A bottom sheet with edit, delete and cancel for the whole bill.
     */
    private void initMorePopup(){
        morePopup=new BasePopup(this,R.layout.layout_credit_detail_more,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) {
            public TextView cancelText;
            public TextView deleteText;
            public TextView editText;
            @Override
            public void setupListeners() {
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens UpdateCreditActivity for this billId with the flag false, and
                        // closes the sheet.
                        UpdateCreditActivity.start(CreditDetailActivity.this,String.valueOf(billId),false);
                        morePopup.getPopupWindow().dismiss();
                    }
                });
                deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On success the presenter's onCreditRemoved callback shows a toast and
                        // finishes this activity.
                        presenter.removeCredit(CreditDetailActivity.this,true,String.valueOf(billId));
                        morePopup.getPopupWindow().dismiss();
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        morePopup.getPopupWindow().dismiss();
                    }
                });
            }
            @Override
            public void bindViews() {
                View contentView=getContentView();
                editText= contentView.findViewById(R.id.tv_edit);
                deleteText= contentView.findViewById(R.id.tv_delete);
                cancelText=contentView.findViewById(R.id.tv_cancel);
            }

            @Override
            public void configureWindow() {
                super.configureWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp=CreditDetailActivity.this.getWindow().getAttributes();
                        lp.alpha=1f;
                        CreditDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        CreditDetailActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
    }
    private void initPresenter(){
        presenter=new CreditPresenter(this);
    }
    /**
     * Works like reportKey, but the amount is sent with exchangeCredit against the tapped row's
     * own id, captured as the final qis, rather than the bill's instalment id.
     */
    private void showUpdatePopup(final QisBean qis){
        updatePopup=new BasePopup(this,R.layout.layout_detail_update,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT) {
            public FrameLayout backLayout;
            @Override
            public void setupListeners() {
                backLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updatePopup.getPopupWindow().dismiss();
                    }
                });
                moneyEdit.setFocusable(true);
                moneyEdit.setFocusableInTouchMode(true);
                moneyEdit.requestFocus();
                showKeyboard(moneyEdit);
                moneyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            String money = moneyEdit.getText().toString().trim();
                            if (TextUtils.isEmpty(money)) {
                                ToastUtils.show(CreditDetailActivity.this, "请先输入已还金额");
                                return false;
                            }
                            if (!money.matches("[0-9]+")) {
                                ToastUtils.show(CreditDetailActivity.this, "请先输入纯数字");
                                return false;
                            }
                            // Only reached once the amount is non-empty and all digits, just as in
                            // the part-payment popup.
                            presenter.exchangeCredit(CreditDetailActivity.this,false,String.valueOf(qis.getId()),money);
                            updatePopup.getPopupWindow().dismiss();
                        }
                        return true;
                    }
                });
            }
            @Override
            public void bindViews() {
                View contentView=getContentView();
                backLayout=contentView.findViewById(R.id.fl_back);
                moneyEdit=contentView.findViewById(R.id.et_money);
            }
            @Override
            public void configureWindow() {
                super.configureWindow();
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp=CreditDetailActivity.this.getWindow().getAttributes();
                        lp.alpha=1f;
                        CreditDetailActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        CreditDetailActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
        showUpdatePopupWindow();
    }
    /**
     * Every id must exist in activity_credit_detail. A missing one leaves its field null and fails
     * later, when bindClickListeners or a callback first uses it.
     */
    private void initViews(){
        backLayout=findViewById(R.id.fl_back);
        moreButton=findViewById(R.id.ib_more);
        nameText=findViewById(R.id.tv_name);
        cardNoText=findViewById(R.id.tv_card_no);
        moneyText=findViewById(R.id.tv_money);
        returnDateText=findViewById(R.id.tv_return_date);
        billDateText=findViewById(R.id.tv_bill_date);
        freeDayText=findViewById(R.id.tv_free_day);
        countText=findViewById(R.id.tv_count);
        recyclerView=findViewById(R.id.rv_credit_detail);
        partButton=findViewById(R.id.btn_part);
        allButton=findViewById(R.id.btn_all);
        payButton=findViewById(R.id.btn_pay);
        titleText=findViewById(R.id.tv_title);
        contentLayout=findViewById(R.id.fl_credit_detail);
    }

    /**
     * Reads moneyEdit, so it has to run after reportKey or showUpdatePopup has just set that
     * field.
     */
    private void showSoftInputDelayed(){
        // Asks for the keyboard again rather than toggling it, since showKeyboard has already
        // asked for it. The zero-delay post makes it run after the current click handling, once
        // the popup is on screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager=(InputMethodManager)moneyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(moneyEdit,0);
            }
        },0);
    }
    /**
     * Centred, with SOFT_INPUT_ADJUST_RESIZE so the popup resizes for the keyboard instead of
     * being covered by it.
     */
    private void showEditPopupWindow(){
        PopupWindow popupWindow=editPopup.getPopupWindow();
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(contentLayout,Gravity.CENTER,0,0);
        // Dims the activity to alpha 0.3 behind the popup. The dismiss listener set in
        // configureWindow restores 1.
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    /**
     * Anchored to the bottom of contentLayout and dimmed behind, like showMorePopup. It has no
     * soft-input mode because it has no text field.
     */
    private void showPayPopup(){
        PopupWindow popupWindow=payPopup.getPopupWindow();
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM,0,0);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    /**
     * Reuses the one morePopup built in onCreate, so its listeners are bound once, not on each
     * show.
     */
    private void showMorePopup(){
        PopupWindow popupWindow=morePopup.getPopupWindow();
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(contentLayout, Gravity.BOTTOM,0,0);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    /**
     * Same placement and dimming as showEditPopupWindow, applied to the per-row update popup.
     */
    private void showUpdatePopupWindow(){
        PopupWindow popupWindow=updatePopup.getPopupWindow();
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(contentLayout,Gravity.CENTER,0,0);
        WindowManager.LayoutParams lp=getWindow().getAttributes();
        lp.alpha=0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * Handles every button registered in bindClickListeners. Any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                // Closes the screen through the app's ActivityStack rather than a plain finish().
                ActivityStack.getInstance().finishActivity(this,true);
                break;
            case R.id.ib_more:
                showMorePopup();
                break;
            case R.id.btn_pay:
                showPayPopup();
                break;
            case R.id.btn_part:
                // Builds the popup first, since showSoftInputDelayed reads the moneyEdit field
                // that the popup sets.
                reportKey();
                showSoftInputDelayed();
                break;
            case R.id.btn_all:
                // Sends the amount that makes the opposite state true. For example, an unpaid bill
                // with instalment 1000 and payback 300 sends formatMoney(700).
                if (bill.getStatus()==1){
                    //已还状态 设置为未还
                    presenter.submitCredit(CreditDetailActivity.this,false,String.valueOf(bill.getQiid()),"0");
                }else {
                    //计算未还的金额
                    presenter.submitCredit(CreditDetailActivity.this,false,String.valueOf(bill.getQiid()),MoneyFormatUtils.formatMoney(bill.getInstalmentmoney()-bill.getPaybackmoney()));
                }
                break;
                default:
                    break;
        }
    }

    /**
     * A null bean changes nothing. Otherwise the header is set from the bean, the instalment list
     * is rebuilt, and the row whose id equals the bill's qiid fills the amount and date fields.
     */
    @Override
    public void showCreditDetail(CreditDetailBean detailBean) {
        if (detailBean!=null){
            titleText.setText(detailBean.getCardbank());
            nameText.setText(detailBean.getCardowner());
            cardNoText.setText(detailBean.getCardno());
            // Free days are shown as a whole number followed by the unit, so 20 becomes "20天".
            freeDayText.setText(String.format("%d天",detailBean.getFreeDays()));
            countText.setText(MoneyFormatUtils.formatMoney(detailBean.getCardline()));
            //处理分期信息
            if (qisList.size()>0){
                qisList.clear();
            }
            if (detailBean.getQis()!=null&&detailBean.getQis().size()>0){
                for (QisBean qis:detailBean.getQis()){
                    if (qis.getId()==bill.getQiid()){
                        // Shows what is still owed on this instalment. For example, shouldPay 1500
                        // and payback 500 shows formatMoney(1000).
                        moneyText.setText(MoneyFormatUtils.formatMoney(qis.getShouldPayMoney()-qis.getPaybackMoney()));
                        returnDateText.setText(qis.getShouldpaydate());
                        billDateText.setText(qis.getBilldate());
                        // A part payment or a new amount due leaves the row unpaid, so the
                        // status and label follow the row rather than the last action.
                        bill.setStatus(qis.getStatus());
                        allButton.setText(qis.getStatus()==1?"设为未还":"设为已还");
                    }
                }
                // Every row from the server is listed, including the one matched above.
                qisList.addAll(detailBean.getQis());
            }
            // Called even when the server sent no rows, so the list clears on screen.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after removeCredit succeeds. Nothing else is left to show, so the screen closes.
     */
    @Override
    public void onCreditRemoved() {
        ToastUtils.show(this,"删除账单成功");
        ActivityStack.getInstance().finishActivity(this,true);
    }

    @Override
    public void onCreditUpdated() {
        // Status and label are flipped locally at once. The following reload sets both again
        // from the server's row for this instalment, along with the detail fields and the list.
        if (bill.getStatus()==1){
            allButton.setText("设为已还");
            bill.setStatus(0);
        }else {
            allButton.setText("设为未还");
            bill.setStatus(1);
        }
        presenter.loadCreditDetail(this,false,String.valueOf(billId));
    }

    @Override
    public void onCreditRefresh() {

    }

    /**
     * Every presenter failure is shown as a toast with the presenter's message, and the screen
     * stays open.
     */
    @Override
    public void onError(String msg) {
        ToastUtils.show(this,msg);
    }

    /**
     * The tapped row goes to the update popup, and the keyboard is then requested for the popup's
     * input.
     */
    @Override
    public void onQisSelected(int position, QisBean qis) {
        showUpdatePopup(qis);
        showSoftInputDelayed();
    }
    /**
     * Besides showing the keyboard, it sets the field's IME action to send, which is the action
     * both popup listeners wait for before submitting.
     */
    private void showKeyboard(EditText editText){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editText,0);
                editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            }
        },0);
    }
}
