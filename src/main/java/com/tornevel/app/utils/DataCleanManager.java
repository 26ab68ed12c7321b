/*
 * Clears app data directories and measures and formats their size. The three clean methods each
 * resolve a directory and hand it to deleteFilesByDirectory, which removes every entry through the
 * recursive deleteFile but keeps the directory itself. getFolderSize sums file lengths
 * recursively, and getFormatSize turns a byte count into a KB, MB, GB or TB string.
 */
package com.tornevel.app.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 本应用数据清除管理器
 */
public class DataCleanManager {

    /**
     * 清除本应用内部缓存(/data/data/包名/cache)
     */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /**
     * 清除/data/data/包名/files下的内容
     */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /**
     * 清除自定义路径下的文件
     */
    public static void cleanCustomCache(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        deleteFilesByDirectory(new File(filePath));
    }

    /**
     * 删除目录下的全部内容，目录本身保留
     */
    private static void deleteFilesByDirectory(File directory) {
        // A missing path or a plain file is ignored, so only directory contents are ever deleted
        // here.
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        // listFiles returns null when the directory cannot be read, and nothing is deleted then.
        if (files == null) {
            return;
        }
        for (File item : files) {
            deleteFile(item);
        }
    }

    /**
     * Deletes depth-first, removing children before their parent, because File.delete fails on a
     * non-empty directory.
     */
    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 获取文件或文件夹（含子文件夹）的大小，不存在时为 0
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file contributes its own length; a directory sums its entries recursively, and
        // an unreadable one counts as 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File item : fileList) {
                size += getFolderSize(item);
            }
        }
        return size;
    }

    /**
     * 格式化单位，例如 0 -> "0KB"，1536 -> "1.5KB"
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and returns at the first unit below 1024, rounded half-up to
        // two places with trailing zeros dropped. For example, 5,000,000 bytes is 4882.8 KB, then
        // 4.768 MB, printed as "4.77MB". Anything under 1024 bytes returns "0KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Passing through Double.toString gives BigDecimal the short decimal form of the
            // double instead of its full binary expansion, so rounding acts on the digits as
            // printed.
            return new BigDecimal(Double.toString(kiloByte)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(Double.toString(megaByte)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "GB";
        }
        return new BigDecimal(teraBytes).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "TB";
    }
}
