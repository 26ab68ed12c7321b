/*
 * Stores offline download tasks in a single SQLite table keyed by video id and bitrate, and is
 * shared as one process-wide instance. insert adds a row, and update rewrites progress as the
 * downloader reports bytes. delete removes a task, isAdd checks the key before adding, and getAll
 * rebuilds the whole list in insertion order. Only percent and total change after a row is
 * inserted; the other columns keep what the task had when it was added.
 */
package com.tornevel.app.polyv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tornevel.app.polyv.bean.PolyvDownloadInfo;

import java.util.LinkedList;

/**
 * 离线下载任务数据库，一个视频的一种码率为一条记录
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "downloadlist.db";
    /**
     * Raising this number runs onUpgrade, which drops the table, so every stored task is lost.
     */
    private static final int VERSION = 1;
    private static final String TABLE = "downloadlist";

    private static PolyvDownloadSQLiteHelper sInstance;

    /**
     * The application context is kept, so the helper does not hold the activity it was asked
     * from.
     */
    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        // Because the method is synchronized, concurrent first calls still create only one helper.
        if (sInstance == null) {
            sInstance = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key allows one row per video per bitrate, so a second insert with
        // the same pair is refused.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (vid VARCHAR(40), courseid VARCHAR(20), "
                + "duration VARCHAR(20), filesize BIGINT, bitrate INT, url VARCHAR(200), title VARCHAR(100), "
                + "teacher VARCHAR(50), percent BIGINT DEFAULT 0, total BIGINT DEFAULT 0, "
                + "PRIMARY KEY (vid, bitrate))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insert(PolyvDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("courseid", info.getCourseId());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("url", info.getUrl());
        values.put("title", info.getTitle());
        values.put("teacher", info.getTeacher());
        values.put("percent", info.getPercent());
        values.put("total", info.getTotal());
        // SQLiteDatabase.insert returns -1 instead of throwing when the key already exists, so
        // callers can check isAdd first.
        getWritableDatabase().insert(TABLE, null, values);
    }

    public void delete(PolyvDownloadInfo info) {
        // The bitrate is passed as text because selection arguments are strings; SQLite converts
        // it to match the INT column before comparing.
        getWritableDatabase().delete(TABLE, "vid=? AND bitrate=?",
                new String[]{info.getVid(), String.valueOf(info.getBitrate())});
    }

    /**
     * Stores the progress of the task and sets it on info too.
     */
    public void update(PolyvDownloadInfo info, long percent, long total) {
        // The object gets the new values even when no row matches and the table stays unchanged,
        // so a row redrawn right after shows these numbers.
        info.setPercent(percent);
        info.setTotal(total);
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        values.put("total", total);
        getWritableDatabase().update(TABLE, values, "vid=? AND bitrate=?",
                new String[]{info.getVid(), String.valueOf(info.getBitrate())});
    }

    /**
     * 是否已添加过该视频的该码率
     */
    public boolean isAdd(PolyvDownloadInfo info) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT vid FROM " + TABLE + " WHERE vid=? AND bitrate=?",
                new String[]{info.getVid(), String.valueOf(info.getBitrate())})) {
            // Try-with-resources closes the cursor whether or not counting succeeds.
            return cursor.getCount() > 0;
        }
    }

    /**
     * 全部下载任务，按添加顺序
     */
    public LinkedList<PolyvDownloadInfo> getAll() {
        LinkedList<PolyvDownloadInfo> infos = new LinkedList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT vid, courseid, duration, filesize, bitrate, url, title, teacher, percent, total FROM "
                        + TABLE + " ORDER BY rowid", null)) {
            while (cursor.moveToNext()) {
                PolyvDownloadInfo info = new PolyvDownloadInfo(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getLong(3), cursor.getInt(4), cursor.getString(5),
                        cursor.getString(6), cursor.getString(7));
                // Columns are read by position, so these indexes must follow the order of the
                // SELECT list above.
                info.setPercent(cursor.getLong(8));
                info.setTotal(cursor.getLong(9));
                infos.add(info);
            }
        }
        return infos;
    }
}
