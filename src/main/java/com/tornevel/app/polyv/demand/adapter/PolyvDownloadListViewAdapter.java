/*
 * Drives the offline download list. Each row shows a task's cover, title, teacher and size,
 * progress and state. A tap plays a finished task in the player with its course id, or starts the
 * download of an unfinished one. Downloads run through the Polyv downloader, one per video and
 * bitrate. Each gets a ProgressListener that writes progress through the shared database helper
 * and redraws only that task's row, if it is visible. The list passed in is shared with the owner:
 * deleteTask removes from it, and all positions refer to it.
 */
package com.tornevel.app.polyv.demand.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.tornevel.app.R;
import com.tornevel.app.mvp.ui.main.NormalDownloadFragment;
import com.tornevel.app.polyv.bean.PolyvDownloadInfo;
import com.tornevel.app.polyv.database.PolyvDownloadSQLiteHelper;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;
import com.tornevel.app.polyv.util.PolyvErrorMessageUtils;

import java.util.List;

/**
 * 离线下载列表：显示每个任务的进度，点击已完成的任务播放，点击未完成的任务继续下载
 */
public class PolyvDownloadListViewAdapter extends BaseAdapter {
    private final List<PolyvDownloadInfo> lists;
    private final Context context;
    private final ListView listView;
    private final PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Told to refresh its empty view after a task is deleted. May stay null.
     */
    public NormalDownloadFragment normalDownloadFragment;

    public PolyvDownloadListViewAdapter(List<PolyvDownloadInfo> lists, Context context, ListView listView) {
        this.lists = lists;
        this.context = context;
        this.listView = listView;
        this.downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PolyvDownloadInfo info = lists.get(position);
            if (isFinished(info)) {
                // With a course id the player asks the server before playing and reports watch
                // time; an empty course id makes it play the video directly.
                context.startActivity(PolyvPlayerActivity.newIntent(context, PolyvPlayerActivity.PlayMode.portrait,
                        info.getVid()).putExtra("param2", info.getCourseId()));
            } else {
                start(info);
            }
        });
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public PolyvDownloadInfo getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row positions serve as ids, so they shift when a task is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused, and every view below is set on each call, so nothing from the earlier
        // row stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.polyv_listitem_download, parent, false);
        }
        PolyvDownloadInfo info = lists.get(position);
        ImageView cover = convertView.findViewById(R.id.iv_download_cover);
        TextView title = convertView.findViewById(R.id.tv_download_title);
        TextView detail = convertView.findViewById(R.id.tv_download_detail);
        ProgressBar progress = convertView.findViewById(R.id.pb_download_progress);
        TextView status = convertView.findViewById(R.id.tv_download_status);

        Glide.with(context).load(info.getUrl()).into(cover);
        title.setText(info.getTitle());
        String size = Formatter.formatFileSize(context, info.getFilesize());
        // A null teacher shows only the size; otherwise the teacher and the size are joined with "
        // | ".
        detail.setText(info.getTeacher() == null ? size : info.getTeacher() + " | " + size);

        // Example: 3000000 of 12000000 bytes gives 300000000 / 12000000 = 25. Multiplying before
        // dividing keeps the integer result from dropping to 0, and a zero total gives 0 instead
        // of dividing by zero.
        int percent = info.getTotal() == 0 ? 0 : (int) (info.getPercent() * 100 / info.getTotal());
        progress.setProgress(percent);
        if (isFinished(info)) {
            status.setText("已完成");
        } else if (PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate()).isDownloading()) {
            // A download started elsewhere (the course player) reports to the row that shows it.
            PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate()).setPolyvDownloadProressListener(new ProgressListener(info));
            status.setText("下载中 " + percent + "%");
        } else {
            status.setText("已暂停");
        }
        return convertView;
    }

    /**
     * 删除任务：停止下载并删除记录
     */
    public void deleteTask(int position) {
        // remove returns the task, so its key is still known for clearing the downloader and the
        // database row.
        PolyvDownloadInfo info = lists.remove(position);
        PolyvDownloaderManager.clearPolyvDownload(info.getVid(), info.getBitrate());
        downloadSQLiteHelper.delete(info);
        notifyDataSetChanged();
        if (normalDownloadFragment != null) {
            // The fragment is told after the list shrinks, so it sees the new count.
            normalDownloadFragment.updateView();
        }
    }

    /**
     * 开始全部未完成的任务
     */
    public void downloadAll() {
        for (PolyvDownloadInfo info : lists) {
            if (!isFinished(info)) start(info);
        }
        // Redraws every row once the loop ends, including rows that start did not reach because
        // they are off screen.
        notifyDataSetChanged();
    }

    /**
     * 暂停全部任务
     */
    public void pauseAll() {
        for (PolyvDownloadInfo info : lists) {
            // Every task's downloader is stopped, finished or not.
            PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate()).stop();
        }
        notifyDataSetChanged();
    }

    private void start(PolyvDownloadInfo info) {
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
        // The listener is set before start, so the first progress report reaches this row.
        downloader.setPolyvDownloadProressListener(new ProgressListener(info));
        downloader.start(context);
        refresh(info);
    }

    private static boolean isFinished(PolyvDownloadInfo info) {
        // A total of 0 means no report has arrived yet, so a fresh task at 0 of 0 is not finished.
        return info.getTotal() != 0 && info.getPercent() == info.getTotal();
    }

    /**
     * Redraws the row of info if it is on screen.
     */
    private void refresh(PolyvDownloadInfo info) {
        // PolyvDownloadInfo does not override equals, so indexOf matches by identity; a deleted
        // task gives -1, and the range check below skips it.
        int position = lists.indexOf(info);
        int first = listView.getFirstVisiblePosition();
        if (position < first || position > listView.getLastVisiblePosition()) return;
        // Child views are numbered from the first visible row, so position minus first picks the
        // row on screen, and getView refills it in place without rebuilding the list.
        View row = listView.getChildAt(position - first);
        if (row != null) getView(position, row, listView);
    }

    private class ProgressListener implements IPolyvDownloaderProgressListener {
        private final PolyvDownloadInfo info;

        ProgressListener(PolyvDownloadInfo info) {
            this.info = info;
        }

        @Override
        public void onDownload(long current, long total) {
            // The helper writes the byte counts to the database and to info, so the refresh below
            // reads the new numbers.
            downloadSQLiteHelper.update(info, current, total);
            refresh(info);
        }

        @Override
        public void onDownloadSuccess() {
            // A download that reported no size is stored as 1 of 1, so it reads as finished.
            long total = info.getTotal() == 0 ? 1 : info.getTotal();
            downloadSQLiteHelper.update(info, total, total);
            refresh(info);
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            // The row keeps its last stored progress; only the toast tells the user about the
            // failure.
            Toast.makeText(context, PolyvErrorMessageUtils.getDownloaderErrorMessage(errorReason.getType()),
                    Toast.LENGTH_LONG).show();
            refresh(info);
        }
    }
}
