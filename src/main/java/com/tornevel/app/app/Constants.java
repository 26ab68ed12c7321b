/*
 * Works out the app's local directory paths once, when the class is first loaded: the root is the
 * app's external files directory, or the internal files directory when external storage is
 * unavailable, and download, pdf and photo sit under it. ShopApp must already have run onCreate,
 * since loading calls getInstance.
 */
package com.tornevel.app.app;

import java.io.File;

/**
 * 常量：应用用到的本地目录。
 * 目录放在应用自己的外部存储目录下（无外部存储时用内部 files 目录），卸载时一起清除。
 */
public class Constants {

    private static final String ROOT_DIR = rootDir();

    /**
     * 安装包下载目录
     */
    public static final String DOWNLOAD_DIR = ROOT_DIR + File.separator + "download";

    /**
     * 讲义（PDF/压缩包）下载目录
     */
    public static final String PDF_DIR = ROOT_DIR + File.separator + "pdf";

    /**
     * 拍照、裁剪图片目录
     */
    public static final String PHOTO_DIR = ROOT_DIR + File.separator + "photo";

    /**
     * WebView 缓存目录（系统 WebView 的数据目录 app_webview）
     */
    public static final String WEBVIEW_DIR = ShopApp.getInstance().getFilesDir().getParent()
            + File.separator + "app_webview";

    private static String rootDir() {
        File external = ShopApp.getInstance().getExternalFilesDir(null);
        File root = external != null ? external : ShopApp.getInstance().getFilesDir();
        return root.getAbsolutePath();
    }
}
