/*
 * Hosts a three-tab main screen and an in-app update flow. onCreate binds the radio group and view
 * pager, fills the pager with order, find and mine fragments, creates the VersionPresenter and
 * selects the first tab. Selecting that tab also asks for storage permission and, once it is
 * granted, requests a version check. The presenter answers through showVersion, and if the server
 * version is newer a dialog offers an upgrade. The upgrade downloads the APK on a worker thread,
 * reports progress and outcome to downloadHandler on the main thread, and then installs it,
 * passing through the unknown-sources settings screen on Android 8 and later when needed.
 */
package com.velvitor.android.ui.mvp.main;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.wallet.adapter.TabPagerAdapter;
import app.version.VersionPresenter;
import app.version.VersionView;
import app.home.OrderFragment;
import app.find.recommend.FindFragment;
import app.mine.MineFragment;
import app.util.ActivityStack;
import app.util.Logger;
import app.util.ToastUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velvitor.android.R;
import com.velvitor.android.bean.VersionBean;
import com.velvitor.android.ui.base.BaseActivity;
import com.velvitor.android.ui.base.BaseApplication;
import com.velvitor.android.ui.customview.MyViewPager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:主页
 */
public class MainActivity extends BaseActivity implements VersionView {

    //退出程序双击计时
    public long lastBackPressTime = 0;

    /**
     * Set to this activity in onCreate; used to build the download dialog and to start the
     * installer.
     */
    public Context activityContext;
    //下载apk取消
    public volatile boolean cancelDownload = false;

    /**
     * Stays null until downloadFile sets it, and until then apkFileInDownloadDir resolves against
     * the empty path, that is, the current directory.
     */
    public String downloadDir;
    /**
     * APK file name inside downloadDir; showVersion replaces it with the server's version name.
     */
    public String apkFileName = "1.0.1";
    /**
     * Written by the download thread and read by downloadHandler when it handles message 1.
     */
    public int downloadProgress;

    //进度条弹窗
    public Dialog progressDialog;

    public RadioGroup navGroup;

    public RadioButton orderRadio;

    public RadioButton findRadio;

    public RadioButton mineRadio;

    public List<Fragment> fragments;

    public MyViewPager viewPager;

    public TabPagerAdapter pagerAdapter;

    public ProgressBar progressBar;

    /**
     * Holds the most recently created MainActivity; it is set in onCreate and never cleared here.
     */
    public static MainActivity instance;

    public VersionPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activityContext = this;
        instance = this;
        initViews();
        // Order matters here: initFragments creates the list that setupViewPager fills, and
        // initPresenter must run before initDefaultTab, whose permission callback calls
        // presenter.checkVersion.
        initFragments();
        setupNavListener();
        setupViewPager();
        initPresenter();
        Logger.log("onResume+++","mainCreate+++");
        initDefaultTab();
    }

    /**
     * 检测并让用户授予权限
     */
    private void reportKey() {
        Logger.log("onResume+++","perssion+++++");
        // The version check runs only after WRITE_EXTERNAL_STORAGE is granted, because the
        // download writes the APK to external storage; a refusal only shows a toast.
        new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isOk) {
                if(isOk){
                    presenter.checkVersion();
                }else {
                    ToastUtils.show(MainActivity.this,"您未开启所需权限，部分功能将不可用哦");
                }
            }

        });
    }

    /**
     * VIewPager
     */
    private void setupViewPager() {
        fragments.add(OrderFragment.newInstance());
        fragments.add(FindFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(),fragments);

        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers all three pages, so the fragments stay alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(3);
    }

    /**
     * 初始化默认选项卡
     */
    private void initDefaultTab() {
        Logger.log("onResume+++","main++++");
        // The nav listener is already attached, so checking the order button also moves the pager
        // to page 0. reportKey then starts the permission request.
        orderRadio.setChecked(true);
        viewPager.setCurrentItem(0);
        reportKey();
    }

    /**
     * initFragment设置
     */
    private void initFragments() {
        fragments = new ArrayList<>();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        viewPager = findViewById(R.id.mvp_main);
        navGroup = findViewById(R.id.rg_nav);
        orderRadio = findViewById(R.id.rb_order);
        findRadio = findViewById(R.id.rb_find);
        mineRadio = findViewById(R.id.rb_mine);
    }

    public static RadioButton getOrderRadio(MainActivity mainActivity) {
        return mainActivity.orderRadio;
    }

    public static RadioButton getFindRadio(MainActivity mainActivity) {
        return mainActivity.findRadio;
    }

    public static RadioButton getMineRadio(MainActivity mainActivity) {
        return mainActivity.mineRadio;
    }

    /**
     * RadioButton点击事件
     */
    private void setupNavListener() {
        navGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to a pager index: order 0, find 1, mine 2. Any other id
                // leaves the pager where it is.
                switch (checkedId) {
                    case R.id.rb_order:
                        getOrderRadio(MainActivity.this).setChecked(true);
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_find:
                        getFindRadio(MainActivity.this).setChecked(true);
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_mine:
                        getMineRadio(MainActivity.this).setChecked(true);
                        viewPager.setCurrentItem(2);
                        break;
                }
            }
        });
    }

    /**
     * Presenter
     */
    private void initPresenter() {
        presenter=new VersionPresenter(this);
    }

    /**
     * 判断是否登录
     */
    private boolean isLoggedIn() {
        return BaseApplication.getLoginUser() != null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Back is handled here without calling super, so the default back handling never
                // runs and initConfig decides between showing a hint and exiting.
                initConfig();//双击退出
                return false;
            default:
                return super.onKeyDown(keyCode, event);

        }

    }

    public void initConfig() {
        // Two back presses within 2 000 ms exit. A first press at t=10 000 shows the hint and
        // stores 10 000. A second press at t=11 500 gives 1 500, which is not over 2 000, so every
        // activity is finished and the process ends. A press at t=13 000 would instead show the
        // hint again.
        if((System.currentTimeMillis()-lastBackPressTime)>2000){
            ToastUtils.show(this,"再按一次退出程序");
            lastBackPressTime=System.currentTimeMillis();
        }else{
            ActivityStack.getInstance().finishAll(); //清空堆栈
            System.exit(0); //结束程序
        }
    }

    /**
     * Resolves apkFileName inside downloadDir using canonical paths and returns it only if it lies
     * strictly under that directory. A name such as "../x", a name that resolves to the directory
     * itself, or an IOException gives null. Example: "/sdcard/myDownload" with "2.0.0" gives
     * "/sdcard/myDownload/2.0.0".
     */
    private File apkFileInDownloadDir() {
        try {
            File dir = new File(downloadDir != null ? downloadDir : "").getCanonicalFile();
            File file = new File(dir, apkFileName).getCanonicalFile();
            if (file.getPath().startsWith(dir.getPath() + File.separator)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Starts the system installer for the downloaded APK and returns silently if the path check
     * fails or the file is missing. It runs after a finished download and again when the
     * unknown-sources screen returns RESULT_OK.
     */
    public void initKeyReporter() {
        final File apkFile = apkFileInDownloadDir();
        if (apkFile == null || !apkFile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android 7 the file is shared as a FileProvider content URI with a read grant, and
        // the authority must match a provider the app declares. Older versions take a plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.velvitor.android.fileprovider", apkFile);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
            i.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        i.setDataAndType(uri,
                "application/vnd.android.package-archive");
        activityContext.startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device token is submitted on every resume, but only when it is non-empty and a login
        // user exists.
        if(!TextUtils.isEmpty(BaseApplication.getDeviceToken())){
            Logger.log("token+++",BaseApplication.getDeviceToken());
            if(isLoggedIn()){
                presenter.submit(BaseApplication.getDeviceToken());
            }
        }else {
            Logger.log("token+++","kong++++");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 345 is the request code used by openUnknownSourceSettings, so this resumes the
            // install once the user comes back from that screen.
            if (requestCode == 345) {
                //开启未知来源APP权限
                initKeyReporter();
            }
        }
    }



    private void showUpdateDialog(final VersionBean versionBean) {
        // The dialog appears only when the server's versioncode is greater than
        // AppConfig.VERSION_CODE. For example, a server 12 against a local 11 prompts, but 11
        // against 11 does not.
        if(versionBean!=null && versionBean.getVersioncode()>AppConfig.VERSION_CODE){
            // hard == 1 builds a dialog that cannot be cancelled and whose only button starts the
            // upgrade; any other value also adds a cancel button.
            if (versionBean.getHard()==1) {
                //强捆绑，不更新不能进行APP操作
                //构建一个Builder构建器
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Html.fromHtml(versionBean.getTips()));

                //设置确认按钮
                builder.setNegativeButton("立即升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // An empty URL closes the dialog without starting a download.
                        if (!TextUtils.isEmpty(versionBean.getUrl())) {
                            downloadApk(versionBean.getUrl());
                        }

                    }
                });
                 //设置取消选项不可用
                builder.setCancelable(false);
                builder.show();
            } else {
                //可以进去操作
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(Html.fromHtml(versionBean.getTips()));
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("立即升级", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i) {
                                dialog.dismiss();
                                if (!TextUtils.isEmpty(versionBean.getUrl())) {
                                    downloadApk(versionBean.getUrl());
                                }
                            }
                        });
                builder.show();
            }
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }


    //判断是否开启安装未知源权限
    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean canInstallPackages(Context context) {
        if (context == null) {
            return false;
        }
        // Tells whether the user has let this app install packages; a null context counts as not
        // allowed.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourceSettings(Context context) {
        if (context == null) {
            return;
        }
        // The context is cast to Activity to start the settings screen for result with code 345,
        // so callers must pass an activity.
        Uri packageUri = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        ((Activity) context).startActivityForResult(intent, 345);
    }

    /**
     * progressBar and progressDialog are kept in fields because downloadHandler later updates and
     * dismisses them; the cancel button only sets cancelDownload for the worker loop to see.
     */
    public void downloadApk(String url) {
        //构建一个AlertDialog构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(activityContext);
        builder.setTitle("下载中");
        View view = LayoutInflater.from(activityContext).inflate(R.layout.dialog_progress, null);
        progressBar = view.findViewById(R.id.id_progress);
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //取消下载
                cancelDownload = true;
            }
        });
        progressDialog = builder.create();
        progressDialog.show();
        downloadFile(url); //请求下载文件
    }

    private void downloadFile(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // When external storage is not mounted, the thread ends without sending any
                    // message to downloadHandler.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        String sdCardDir = Environment.getExternalStorageDirectory() + "/";
                        downloadDir = sdCardDir + "myDownload";
                        File fileDir = new File(downloadDir);
                        if (!fileDir.exists()) {
                            fileDir.mkdir();
                        }
                        // showVersion has already replaced apkFileName by the time a download
                        // button can be tapped, so the file is named after the server's version
                        // name. A null from the path check ends the thread without any message.
                        File apkFile = apkFileInDownloadDir();
                        if (apkFile == null) {
                            return;
                        }
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.connect(); //有网络，那么就执行请求
                        InputStream is = conn.getInputStream();
                        int length = conn.getContentLength();
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        while (true) {
                            // cancelDownload is volatile, so a cancel tapped on the main thread is
                            // seen here before the next read. The loop stops and sends no
                            // completion message.
                            if (cancelDownload) {
                                break;
                            }
                            int numRead = is.read(buf);
                            count += numRead;
                            // Progress is the bytes read so far over Content-Length; for example,
                            // 51 200 of 102 400 gives 50.
                            downloadProgress = (int) (((float) count / length) * 100);

                            // The worker never touches views itself. It posts what=1 so that the
                            // bar is updated on the main thread.
                            downloadHandler.sendEmptyMessage(1);

                            // read returns -1 at the end of the stream, and what=2 then starts the
                            // install path.
                            if (numRead < 0) {
                                downloadHandler.sendEmptyMessage(2);
                                break;
                            }
                            fos.write(buf, 0, numRead);
                        }
                        fos.close();
                        is.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, such as a network or file error, becomes what=3, which closes
                    // the dialog and shows a failure toast.
                    downloadHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * 下载进度、下载完成与下载失败Handler
     */
    public Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created on the main thread without an explicit Looper, so these cases
            // run there: 1 is progress, 2 is finished and 3 is failed.
            switch (msg.what) {
                case 1:
                    progressBar.setProgress(downloadProgress);
                    break;
                case 2:
                    progressDialog.dismiss();
                    //当版本小于Android8，直接安装
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        initKeyReporter();
                    } else if (canInstallPackages(MainActivity.this)) {
                        //当版本大于Android8，先判断是否授予了安装未知源权限，如果有直接授予，否则开启权限
                        initKeyReporter();
                    } else {
                        // Without the permission the settings screen opens, and onActivityResult
                        // retries the install when it returns RESULT_OK.
                        openUnknownSourceSettings(MainActivity.this);
                    }
                    break;
                case 3:
                    //下载失败
                    progressDialog.dismiss();
                    ToastUtils.show(MainActivity.this, "下载失败");
                    break;
            }
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context,MainActivity.class));
    }

    @Override
    public void showVersion(VersionBean versionBean) {
        if(versionBean!=null){
            showUpdateDialog(versionBean);
            // This is set after the dialog is shown but before any of its buttons can be tapped,
            // so a download always uses the new name.
            apkFileName=versionBean.getVersionname();
        }
    }

    @Override
    public void onUpdateSuccess() {
        Logger.log("submitUMengSuccess","++++yes");
    }
}
