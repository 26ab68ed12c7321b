/*
 * Combines a channel entity with playback state that callers fill in: playType, isLiving and the
 * record-file page. channelJsonEntity and playbackParam are final and set once in the constructor.
 * The other fields are public and writable after construction.
 */
package com.easefun.polyvsdk.live.chat.playback.api.entity;

import com.easefun.polyvsdk.live.PolyvLiveSDKClient;
import com.easefun.polyvsdk.live.chat.ppt.api.entity.PolyvLiveMessageEntity;
import com.easefun.polyvsdk.live.video.PolyvPlaybackParam;

public class PolyvLivePlaybackEntity {

    /**
     * Starts at 0, which matches none of the PLAYTYPE constants until a caller assigns one.
     */
    public int playType;
    public boolean isLiving;
    @Deprecated
    public PolyvLiveMessageEntity liveMessageEntity;
    public PolyvLiveRecordFilesEntity recordFilesEntity;
    public final PolyvLiveChannelJsonEntity channelJsonEntity;
    public final PolyvPlaybackParam playbackParam;

    public static final int PLAYTYPE_LIVE = 11;
    public static final int PLAYTYPE_PPT_LIVE = 12;
    public static final int PLAYTYPE_PLAYBACK = 13;
    public static final int PLAYTYPE_PPT_PLAYBACK = 14;

    public PolyvLivePlaybackEntity(PolyvLiveChannelJsonEntity channelJsonEntity) {
        this.channelJsonEntity = channelJsonEntity;
        // Every channel field passed here is final in the channel entity, so playbackParam cannot
        // drift from it later; the third argument is fixed at 0L.
        playbackParam = PolyvPlaybackParam.with(
                channelJsonEntity.userId,
                channelJsonEntity.channelId,
                0L,
                channelJsonEntity.channelSessionId,
                channelJsonEntity.reportFreq,
                PolyvLiveSDKClient.getSdkName(),
                PolyvLiveSDKClient.getSdkVersion(),
                PolyvLiveSDKClient.getSdkNameVersion()
        );
    }

    @Override
    public String toString() {
        return "PolyvLivePlaybackEntity{" +
                "playType=" + playType +
                ", isLiving=" + isLiving +
                ", liveMessageEntity=" + liveMessageEntity +
                ", recordFilesEntity=" + recordFilesEntity +
                ", channelJsonEntity=" + channelJsonEntity +
                '}';
    }

}
