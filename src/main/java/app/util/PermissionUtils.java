/*
 * Reads and manages the app's permissions: it lists the permissions a package requests, checks an
 * app-op through reflection, checks a single runtime permission with ContextCompat, and opens the
 * system app-details screen where the user can change grants. The lookup methods catch their
 * failures and return null or false instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * 权限操作
 */
public class PermissionUtils {
    /**
     * 获取应用申请的权限，并打印各权限的名称和描述
     *
     * @param packageName 包名
     */
    public static String[] getRequestedPermissions(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            // GET_PERMISSIONS is needed for requestedPermissions to be filled. An unknown package
            // name throws NameNotFoundException, which the outer catch turns into null. A package
            // that requests no permissions leaves the array null, so the loop throws and null is
            // returned as well.
            PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            for (int i = 0; i < permissions.length; i++) {
                // A permission the system does not know is logged and skipped, so one bad entry
                // does not stop the listing.
                try {
                    PermissionInfo info = manager.getPermissionInfo(permissions[i], 0);
                    String permissionLabel = info.loadLabel(manager).toString();
                    System.out.println("permissionLabel=" + permissionLabel);
                    String permissionDescription = String.valueOf(info.loadDescription(manager));
                    System.out.println("permissionDescription=" + permissionDescription);
                    System.out.println("===========================================");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Returns the whole requested array, including entries whose details could not be
            // loaded.
            return packageInfo.requestedPermissions;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 通过反射调用 checkOp 检查当前应用是否被允许该操作
     *
     * @param opstr 操作码（数字字符串）
     */
    public static boolean isOpAllowed(Context context, String opstr) {
        try {
            Object appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }
            Class<?> appOpsClazz = appOpsManager.getClass();
            // checkOp(int, int, String) is looked up by name at runtime; if it is absent,
            // getMethod throws and the catch returns false.
            Method method = appOpsClazz.getMethod("checkOp", int.class,
                    int.class, String.class);
            if (method == null) {
                return false;
            }
            // opstr must be a decimal integer string; anything else throws NumberFormatException
            // and yields false. The uid checked is Binder.getCallingUid().
            Object result = method.invoke(appOpsManager, new Object[]{Integer.valueOf(opstr),
                    Binder.getCallingUid(), context.getPackageName()});
            // Only MODE_ALLOWED counts as allowed; every other mode returns false.
            return (Integer) result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isPermissionDenied(Context context, String permission) {
        // Returns true only for an explicit PERMISSION_DENIED, so a granted permission gives
        // false.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 跳转到权限设置界面
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI opens the details page for this app itself rather than a general
        // settings list.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

}
