/*
 * Unpacks a zip archive into a directory on the calling thread, in two passes. A ZipFile pass
 * counts the entries that are not directories and reports that total through the listener. A
 * ZipInputStream pass then writes each entry under the output directory and reports each finished
 * file with its 1-based position. When a listener is given, it receives sumLength first, then
 * saveCache and length once per file, then over. Any failure is thrown to the caller, and over is
 * then not called.
 */
package com.tornevel.app.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip 文件
 */
public class ZipUtils {

    /**
     * 把 zipFileString 解压到 outPathString 目录下（在调用线程中执行）
     *
     * @param zipFileString zip 文件路径
     * @param outPathString 解压目录，不存在时创建
     * @param listener      解压进度回调，可为 null
     * @throws Exception zip 不存在、损坏或写入失败
     */
    public static void UnZipFolder(String zipFileString, String outPathString, UnZipListener listener) throws Exception {
        File outDir = new File(outPathString);
        outDir.mkdirs();
        // The canonical form resolves "..", so the containment check below compares real paths.
        String outPath = outDir.getCanonicalPath();

        // 先统计条目数
        int sum = 0;
        // The first pass only counts, so the total is known before any file is written.
        // Directories are skipped so that sum matches the final value of position.
        ZipFile zipFile = new ZipFile(zipFileString);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                if (!entries.nextElement().isDirectory()) {
                    sum++;
                }
            }
        } finally {
            zipFile.close();
        }
        if (listener != null) {
            listener.sumLength(sum);
        }

        // The archive is reopened as a stream because the count pass has already closed its
        // ZipFile.
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        try {
            ZipEntry zipEntry;
            int position = 0;
            byte[] buffer = new byte[8192];
            while ((zipEntry = inZip.getNextEntry()) != null) {
                File target = new File(outDir, zipEntry.getName());
                String targetPath = target.getCanonicalPath();
                // An entry named, for example, ../a.txt resolves outside outPath and stops
                // extraction with SecurityException. Files written before it stay on disk. The
                // equals case lets an entry that names the output directory itself through.
                if (!targetPath.equals(outPath) && !targetPath.startsWith(outPath + File.separator)) {
                    throw new SecurityException("Zip entry outside target directory: " + zipEntry.getName());
                }
                if (zipEntry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Archives may hold files without separate directory entries, so missing parents
                // are created here.
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FileOutputStream out = new FileOutputStream(target);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not at the end of the
                    // archive.
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                } finally {
                    out.close();
                }
                position++;
                if (listener != null) {
                    listener.saveCache(target.getAbsolutePath(), position);
                    listener.length(position);
                }
            }
        } finally {
            inZip.close();
        }
        if (listener != null) {
            listener.over();
        }
    }

    public interface UnZipListener {
        /**
         * @param sumLength zip 中的文件总数
         */
        void sumLength(int sumLength);

        /**
         * @param length 已解压的文件数
         */
        void length(int length);

        /**
         * 一个文件解压完成
         *
         * @param text     解压出的文件路径
         * @param position 该文件是第几个（从 1 开始）
         */
        void saveCache(String text, int position);

        /**
         * 全部解压完成
         */
        void over();
    }
}
