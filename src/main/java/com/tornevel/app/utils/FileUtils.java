/*
 * Checks whether a path exists, and formats a byte count as B, KB, MB or GB with two decimals.
 */
package com.tornevel.app.utils;

import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtils {

    //描述：该路径下的文件或文件夹是否存在
    public static boolean checkFilePathExists(String path) {
        // A null or empty path returns false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }

    /**
     * 文件大小转为可读的字符串，例如 1536 -> "1.50KB"
     */
    public static String formartFileSize(long fileSize) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Below 1024 the raw count is printed without decimals, so 512 gives "512B". Each later
        // branch picks the largest unit the size reaches, so 1048576 gives "1.00MB".
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024 * 1024) {
            return df.format(fileSize / 1024.0) + "KB";
        } else if (fileSize < 1024 * 1024 * 1024) {
            return df.format(fileSize / (1024.0 * 1024)) + "MB";
        } else {
            return df.format(fileSize / (1024.0 * 1024 * 1024)) + "GB";
        }
    }
}
