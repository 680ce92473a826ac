/*
 * Shows locally stored notes in a pull-to-refresh list, in reverse of the order NoteManager
 * returns them, and opens a note's target when it is tapped. onCreate binds views and wires
 * listeners. It then creates noteList and only after that builds the MessageAdapter from it, so
 * the list must exist before initConfig runs. Each onResume reloads the notes if a login user is
 * present and otherwise opens LoginActivity; a pull-down repeats the same reload. Both reloads
 * clear noteList and refill it in place, then switch between the empty layout and the
 * RecyclerView.
 */
package com.velvitor.android.ui.mvp.msg;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.notes.NoteManager;
import app.util.ActivityStack;
import app.util.JumpUtils;
import app.wallet.adapter.MessageAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.velvitor.android.R;
import com.velvitor.android.bean.JumpDOBean;
import com.velvitor.android.bean.NoteBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.mvp.login.LoginActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {
    public FrameLayout backLayout;


    public ClassicsHeader header;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;

    public MessageAdapter adapter;

    /**
     * Created once by reportKey and afterwards only cleared and refilled, never reassigned; this
     * is the list handed to the MessageAdapter in initConfig.
     */
    public List noteList; // 记录本地通知


    public static void start(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        context.startActivity(intent);
    }

    private void initConfig() {
        // noteList must already exist here; onCreate calls reportKey just before this method for
        // that reason.
        adapter = new MessageAdapter(noteList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // A tapped note is turned into a JumpDOBean carrying its source, key and value, and
        // JumpUtils.jump receives the note title alongside it.
        adapter.setListener(new MessageAdapter.OnMessageClickListener() {
            @Override
            public void onItemClick(int position, NoteBean bean) {
                JumpDOBean jumpDOBean = new JumpDOBean();
                jumpDOBean.setSource(bean.getSource());
                jumpDOBean.setKey(bean.getKey());
                jumpDOBean.setValue(bean.getValue());
                JumpUtils.jump(MsgActivity.this,jumpDOBean,bean.getTitle());
            }
        });
    }


    private void initKeyReporter() {
        // Clearing first means repeated onResume calls replace the shown notes instead of
        // appending duplicates.
        if (noteList.size() > 0) {
            noteList.clear();
        }

        if (NoteManager.getInstance() != null && NoteManager.getInstance().loadNotes() != null && NoteManager.getInstance().loadNotes().size() > 0) {
            List<NoteBean> list = NoteManager.getInstance().loadNotes();
            // Collections.reverse reorders the list returned by loadNotes in place; for loaded
            // notes A, B, C the screen shows C, B, A.
            Collections.reverse(list);  //倒序
            noteList.addAll(list);
        }

        // 若消息隊列為空， 展示空佈局
        if (noteList.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }

    }


    private void reportKey() {
        noteList = new ArrayList<>();
    }


    private void initListeners() {
        backLayout.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);

        // The header's finished state is shown for 0 ms, so it closes right away when
        // finishRefresh is called.
        header.setFinishDuration(0);
        refreshLayout.b(10);
    }


    private void findViews() {
        backLayout = findViewById(R.id.fl_back);
        emptyLayout = findViewById(R.id.ll_msg_empty);

        refreshLayout = findViewById(R.id.srl_msg);
        header = findViewById(R.id.ch);
        recyclerView = findViewById(R.id.rv_msg);
        refreshLayout.g(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                // The back button closes this screen through ActivityStack rather than by calling
                // finish directly.
                ActivityStack.getInstance().finishActivity(this, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);

        // Views are looked up before initListeners attaches listeners to them, and the adapter is
        // built last because it needs both the RecyclerView and noteList.
        findViews();
        initListeners();

        reportKey();

        initConfig();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so notes are read again after coming back from
        // LoginActivity or from a jump target.
        if (isLoggedIn()) {
            initKeyReporter();
        } else {
            LoginActivity.start(this, true);
        }
    }

    private boolean isLoggedIn() {
        return BaseApplication.getLoginUser() != null;
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout RefreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The header is closed at once; the notes below are read with direct calls, so no later
        // callback needs to end the refresh.
        this.refreshLayout.finishRefresh();

        if (noteList.size() > 0) {
            noteList.clear();
        }

        // Same reload as initKeyReporter, but without the login-user check that onResume makes.
        if (NoteManager.getInstance() != null && NoteManager.getInstance().loadNotes() != null && NoteManager.getInstance().loadNotes().size() > 0) {
            List<NoteBean> list = NoteManager.getInstance().loadNotes();
            Collections.reverse(list);  //倒序
            noteList.addAll(list);
        }

        // 若消息隊列為空， 展示空佈局
        if (noteList.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

}
