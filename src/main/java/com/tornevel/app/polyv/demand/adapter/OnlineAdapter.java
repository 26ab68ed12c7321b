/*
 * Shows a list of cloud videos, one row each with cover, title and duration. A tap opens the
 * player in portrait for that video. The adapter reads the list it was given, so the owner must
 * call a notify method for changes to show.
 */
package com.tornevel.app.polyv.demand.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.vo.PolyvRestVO;
import com.tornevel.app.R;
import com.tornevel.app.polyv.demand.PolyvPlayerActivity;

import java.util.List;

/**
 * 云端视频列表，点击播放
 */
public class OnlineAdapter extends RecyclerView.Adapter<OnlineAdapter.ViewHolder> {
    private final Context context;
    private final List<PolyvRestVO> data;

    public OnlineAdapter(Context context, List<PolyvRestVO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.polyv_listitem_online, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PolyvRestVO video = data.get(position);
        // Glide loads the cover asynchronously into the recycled view and replaces any earlier
        // request on that view.
        Glide.with(context).load(video.getFirstImage()).into(holder.cover);
        holder.title.setText(video.getTitle());
        holder.duration.setText(video.getDuration());
        // No course id is passed, so the player plays the video directly and reports no watch
        // time.
        holder.itemView.setOnClickListener(v -> context.startActivity(
                PolyvPlayerActivity.newIntent(context, PolyvPlayerActivity.PlayMode.portrait, video.getVid())));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the row's views so binding does not search the layout again each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView duration;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_online_cover);
            title = itemView.findViewById(R.id.tv_online_title);
            duration = itemView.findViewById(R.id.tv_online_duration);
        }
    }
}
