/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * while external storage is mounted. Both operations walk the tree recursively, and getCacheSize
 * formats the byte total into a short text.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存工具类: the internal and external cache directories of the app.
 */
public class CacheUtil {

    public static String getCacheSize(Context context) throws Exception {
        long size = folderSize(context.getCacheDir());
        // The external cache counts only while external storage is mounted. Otherwise only the
        // internal cache is measured.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File file) {
        // A null or missing path, such as an absent external cache directory, adds nothing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable directory, and that directory counts as 0.
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                // Children are emptied first because File.delete fails on a non-empty directory.
                // The top directory itself is kept.
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        double kb = bytes / 1024d;
        // Sizes under 1024 bytes give "0K". 1536 bytes give 1.5 KB, shown as "1.50KB", and 1048576
        // bytes give "1.00MB".
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024d;
        if (mb < 1) {
            return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024d;
        if (gb < 1) {
            return new BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
