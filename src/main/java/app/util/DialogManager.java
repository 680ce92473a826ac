/*
 * Lazy singleton that holds at most one loading dialog and one custom alert dialog in fields, so a
 * later call can dismiss them. showLoading dismisses any earlier loading dialog before building a
 * new one, so repeated calls never stack loading dialogs. Each dialog is bound to the Context
 * passed when it is shown.
 */
package app.util;

import android.content.Context;

import com.velvitor.android.R;

import app.dialog.CustomDialog;

public class DialogManager {
    public static DialogManager instance;

    public androidx.appcompat.app.AlertDialog loadingDialog;
    public CustomDialog alertDialog;

    public DialogManager() {

    }

    public static DialogManager getInstance() {
        if (instance == null) {
            // The inner null check stops two threads that both saw null from each creating an
            // instance.
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void showLoading(Context con) {
        // Dismissing first means the field only ever refers to the dialog currently shown.
        dismissLoading();
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(con);
        builder.setMessage("数据正在加载中,请稍后");
        builder.setCancelable(true);
        loadingDialog = builder.create();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }
    /**
     * A tap outside does not close this dialog, while the back key still cancels it.
     */
    public void showAlertDialog(Context con) {
        alertDialog = new CustomDialog(con, R.style.MyDialog);
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }

    public void dismissAlertDialog(){
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
