/*
 * Queries a channel's live status by channel id through a JSON endpoint, and reports whether the
 * channel is live and whether its type is "ppt". The response must carry code 200; any other code
 * becomes a failure that carries the sixth fail code and the server message. On success the "data"
 * field is split on commas: the first part is compared with "true" and the second with "ppt". The
 * asynchronous overloads do this parsing inside the callback given to callOnSuccess. The static
 * sync variant also folds in the channel entity's playback URL.
 */
package com.easefun.polyvsdk.live.chat.playback.api;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.easefun.polyvsdk.live.chat.playback.api.entity.PolyvLiveChannelJsonEntity;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLive_StatusListener;
import com.easefun.polyvsdk.live.chat.playback.api.listener.PolyvLive_StatusNorListener;
import com.easefun.polyvsdk.live.chat.util.NetUtil;
import com.easefun.polyvsdk.live.chat.util.NetUtilApiH3;
import com.easefun.polyvsdk.live.chat.util.NetUtilCallListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilGetListener;
import com.easefun.polyvsdk.live.chat.util.NetUtilOnListener;

import org.json.JSONObject;

/**
 * 查询直播间是否在直播中
 */
public class PolyvLive_Status extends NetUtilApiH3 {
	
	/**
	 * Only index 5 (11006) is used directly here, for a response whose code is not 200; each array
	 * goes whole to the inherited request calls.
	 */
	private static final int[] failCodes = new int[]{
			11001,
			11002,
			11003,
			11004,
			11005,
			11006,
	};
	/**
	 * %s is the channel id, which String.format inserts without encoding.
	 */
	private static final String APIURL = "https://api.polyv.net/live/v2/channels/%s/live-status";

	/**
	 * 需在子线程中调用
	 */
	public static void syncGetLive_Status(final PolyvLiveChannelJsonEntity channelJsonEntity, int maxRetryCount, @NonNull final PolyvLive_StatusListener listener, NetUtilGetListener getListener) {
		NetUtil httpUtil = syncInit(String.format(APIURL, channelJsonEntity.channelId), "GET", maxRetryCount, false, true, getListener);
		syncGetData(listener, new NetUtilCallListener() {
			@Override
			public void success(String data) throws Exception {
				JSONObject jsonObject = new JSONObject(data);
				// optInt yields 0 when the key is missing, so a body without "code" is treated as
				// a failure.
				int code = jsonObject.optInt("code");
				if (code != 200) {
					String message = jsonObject.optString("message");
					if (listener != null) {
						listener.fail("code is " + code + ", message is " + message, failCodes[5]);
					}
				} else {
					String liveData = jsonObject.optString("data");
					// The field is read as two comma-separated parts: "true,ppt" gives living true
					// and PPT true, while "false,video" gives both false.
					String[] liveDataArr = liveData.split(",");
					boolean isLiving = "true".equals(liveDataArr[0]);
					boolean isPlayBackPPT = "ppt".equals(liveDataArr[1]);

					if (listener != null) {
						// The flags, by position, are: playback available (not living and a
						// playback URL present), living, and PPT. For data "false,ppt" with a
						// playbackUrl the call is (true, false, true).
						listener.success(
								!isLiving && !TextUtils.isEmpty(channelJsonEntity.playbackUrl),
								isLiving,
								isPlayBackPPT
						);
					}
				}
			}
		}, failCodes, httpUtil);
	}

	public void getLive_Status(String channelId, final PolyvLive_StatusNorListener listener) {
		// Delegates with a maxRetryCount of 1.
		getLive_Status(channelId, 1, listener);
	}

	public void getLive_Status(String channelId, int maxRetryCount, final PolyvLive_StatusNorListener listener) {
		init(String.format(APIURL, channelId), "GET", maxRetryCount, false, true);
		getData(listener, new NetUtilCallListener() {
			@Override
			public void success(final String data) throws Exception {
				final JSONObject jsonObject = new JSONObject(data);
				final int code = jsonObject.optInt("code");
				if (code != 200) {
					String message = jsonObject.optString("message");
					if (listener != null) {
						listener.fail("code is " + code + ", message is " + message, failCodes[5]);
					}
				} else {
					callOnSuccess(listener, new NetUtilOnListener() {
						@Override
						public void on() {
							// This local data is the JSON "data" field, and it shadows the raw
							// response-body parameter of the enclosing success method.
							String data = jsonObject.optString("data");
							String[] dataArr = data.split(",");
							boolean isLiving = "true".equals(dataArr[0]);
							boolean isPlayBackPPT = "ppt".equals(dataArr[1]);
							listener.success(isLiving, isPlayBackPPT);
						}
					});
				}
			}
		}, failCodes);
	}

	public void getLive_Status(final String channelId, long intervalRetryMillis, long maxTotalMillis, final PolyvLive_StatusNorListener listener) {
		// Delegates with a maxRetryCount of 1.
		getLive_Status(channelId, intervalRetryMillis, maxTotalMillis, 1, listener);
	}

	public void getLive_Status(String channelId, long intervalRetryMillis, long maxTotalMillis, int maxRetryCount, final PolyvLive_StatusNorListener listener) {
		// The first request goes at once, then one every intervalRetryMillis, until maxTotalMillis
		// has passed.
		initS(String.format(APIURL, channelId), "GET", maxRetryCount, false, true);
		getDataS(listener, new NetUtilCallListener() {
			@Override
			public void success(final String data) throws Exception {

				final JSONObject jsonObject = new JSONObject(data);
				final int code = jsonObject.optInt("code");
				if (code != 200) {
					String message = jsonObject.optString("message");
					if (listener != null) {
						listener.fail("code is " + code + ", message is " + message, failCodes[5]);
					}
				} else {

					callOnSuccess(listener, new NetUtilOnListener() {
						@Override
						public void on() {
							String data = jsonObject.optString("data");
							String[] dataArr = data.split(",");
							boolean isLiving = "true".equals(dataArr[0]);
							boolean isPlayBackPPT = "ppt".equals(dataArr[1]);
							listener.success(isLiving, isPlayBackPPT);
						}
					});
				}
			}
		}, failCodes, 0, intervalRetryMillis);
		// This is posted when the schedule starts, so shutdownSchedule runs maxTotalMillis later
		// even if a result has already arrived.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				shutdownSchedule();
			}
		}, maxTotalMillis);
	}

}
