/*
 * Parses a paged list of recorded live sessions from a JSON response into serializable objects.
 * The outer entity holds the response code, status and message; Data holds the paging counters and
 * the list; each Content holds one recording. jsonToObject throws unless status is exactly
 * "success", using the server message, or "code is N" when the message is empty. Missing keys fall
 * back to org.json defaults (0, false or the empty string). The exception is a session id that is
 * empty or the text "null", which becomes Java null. The only writable field is page, which starts
 * at 1 and is never read from the JSON.
 */
package com.easefun.polyvsdk.live.chat.playback.api.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json转对象的实体类，
 * 直播回放信息的实体类
 */
public class PolyvLiveRecordFilesEntity implements Serializable {

    /**
     * Compared case-sensitively, so "SUCCESS" or any other value makes jsonToObject throw.
     */
    private static final String STATUS_SUCCESS = "success";

    public final int code;
    public final String status;
    public final String message;
    public final Data data;

    /**
     * Writable and set to 1 independently of data.pageNumber.
     */
    public int page = 1;

    public PolyvLiveRecordFilesEntity(int code, String status, String message, Data data) {
        this.code = code;
        this.status = status;
        this.message = message;
        this.data = data;
    }

    /**
     * Works in one pass: the status check, then each element of data.contents into a Content, then
     * the paging fields, then Data and the outer entity. Any thrown exception propagates to the
     * caller.
     */
    public static PolyvLiveRecordFilesEntity jsonToObject(String data) throws Exception {
        JSONObject jsonObj = new JSONObject(data);

        int code = jsonObj.optInt("code");
        String status = jsonObj.optString("status");
        String message = jsonObj.optString("message");

        // Checked before data is touched, so an error response never reaches the parsing below.
        // For example, status "error" with an empty message and code 400 throws "code is 400".
        if (!STATUS_SUCCESS.equals(status)) {
            if (!TextUtils.isEmpty(message)) {
                throw new Exception(message);
            } else {
                throw new Exception("code is " + code);
            }
        }

        JSONObject jsonData = jsonObj.optJSONObject("data");

        int pageNumber = jsonData.optInt("pageNumber");
        int totalItems = jsonData.optInt("totalItems");

        // Built as an ArrayList in response order, so Data stays Serializable and the contents
        // keep the server's order.
        List<Content> contents = new ArrayList<Content>();
        JSONArray jsonContents = jsonData.optJSONArray("contents");
        for (int i = 0; i < jsonContents.length(); i++) {
            JSONObject jsonContent = jsonContents.optJSONObject(i);
            String videoId = jsonContent.optString("videoId");
            String videoPoolId = jsonContent.optString("videoPoolId");
            String userId = jsonContent.optString("userId");
            // Read as a long here, unlike the channel entity, which stores the channel id as text.
            long channelId = jsonContent.optLong("channelId");
            String title = jsonContent.optString("title");
            String firstImage = jsonContent.optString("firstImage");
            String duration = jsonContent.optString("duration");
            String myBr = jsonContent.optString("myBr");
            String qid = jsonContent.optString("qid");
            int seed = jsonContent.optInt("seed");
            int ordertime = jsonContent.optInt("ordertime");
            long createdTime = jsonContent.optLong("createdTime");
            long lastModified = jsonContent.optLong("lastModified");
            String asDefault = jsonContent.optString("asDefault");
            String url = jsonContent.optString("url");
            String channelSessionId = jsonContent.optString("channelSessionId");
            // Normalizes first; the liveType check below can still clear a value that is not null.
            if ("null".equals(channelSessionId) || channelSessionId.equals("")) {
                channelSessionId = null;
            }
            String mergeInfo = jsonContent.optString("mergeInfo");
            // The element's own "status" goes into contentStatus, kept apart from the outer
            // response status.
            String contentStatus = jsonContent.optString("status");
            String fileUrl = jsonContent.optString("fileUrl");
            String fileId = jsonContent.optString("fileId");

            // channelSessionId is kept only when liveType is empty or "ppt"
            String liveType = jsonContent.optString("liveType");
            // The text "null" counts as empty here too. For example, liveType "live" turns a
            // session id "abc" into null, while a missing liveType keeps it.
            if (!"null".equals(liveType) && !"".equals(liveType) && !"ppt".equals(liveType)) {
                channelSessionId = null;
            }

            // Arguments follow the Content constructor order, with contentStatus in the status
            // slot.
            contents.add(new Content(videoId, videoPoolId, userId, channelId, title, firstImage, duration, myBr, qid, seed,
                    ordertime, createdTime, lastModified, asDefault, url, channelSessionId, mergeInfo, contentStatus, fileUrl, fileId));
        }

        // Paging values are read as sent, with 0 or false when absent. Nothing here cross-checks
        // them, so startRow and endRow need not match the number of contents parsed.
        int endRow = jsonData.optInt("endRow");
        int startRow = jsonData.optInt("startRow");
        boolean firstPage = jsonData.optBoolean("firstPage");
        boolean lastPage = jsonData.optBoolean("lastPage");
        int nextPageNumber = jsonData.optInt("nextPageNumber");
        int prePageNumber = jsonData.optInt("prePageNumber");
        int totalPages = jsonData.optInt("totalPages");
        int offset = jsonData.optInt("offset");
        int limit = jsonData.optInt("limit");

        // Follows the constructor order, where limit comes before offset even though offset was
        // read first.
        Data dataBean = new Data(pageNumber, totalItems, contents, endRow, startRow, firstPage, lastPage, nextPageNumber,
                prePageNumber, totalPages, limit, offset);

        return new PolyvLiveRecordFilesEntity(code, status, message, dataBean);
    }

    @Override
    public String toString() {
        return "PolyvLiveRecordFilesEntity{" +
                "code=" + code +
                ", status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", page=" + page +
                '}';
    }

    /**
     * One recording in the list. Each field is final and copied straight from its JSON element;
     * strings default to "" and numbers to 0 when absent.
     */
    public static class Content implements Serializable {
        public final String videoId;
        public final String videoPoolId;
        public final String userId;
        public final long channelId;
        public final String title;
        public final String firstImage;
        public final String duration;
        public final String myBr;
        public final String qid;
        public final int seed;
        public final int ordertime;
        public final long createdTime;
        public final long lastModified;
        public final String asDefault;
        public final String url;

        /**
         * Null when the JSON value is empty or "null", or when liveType is anything but empty,
         * "null" or "ppt".
         */
        public final String channelSessionId;
        public final String mergeInfo;
        public final String status;
        public final String fileUrl;
        public final String fileId;

        public Content(String videoId, String videoPoolId, String userId, long channelId, String title,
                       String firstImage, String duration, String myBr, String qid, int seed, int ordertime,
                       long createdTime, long lastModified, String asDefault, String url, String channelSessionId,
                       String mergeInfo, String status, String fileUrl, String fileId) {
            this.videoId = videoId;
            this.videoPoolId = videoPoolId;
            this.userId = userId;
            this.channelId = channelId;
            this.title = title;
            this.firstImage = firstImage;
            this.duration = duration;
            this.myBr = myBr;
            this.qid = qid;
            this.seed = seed;
            this.ordertime = ordertime;
            this.createdTime = createdTime;
            this.lastModified = lastModified;
            this.asDefault = asDefault;
            this.url = url;
            this.channelSessionId = channelSessionId;
            this.mergeInfo = mergeInfo;
            this.status = status;
            this.fileUrl = fileUrl;
            this.fileId = fileId;
        }

        @Override
        public String toString() {
            return "Content{" +
                    "videoId='" + videoId + '\'' +
                    ", videoPoolId='" + videoPoolId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", channelId=" + channelId +
                    ", title='" + title + '\'' +
                    ", firstImage='" + firstImage + '\'' +
                    ", duration='" + duration + '\'' +
                    ", myBr='" + myBr + '\'' +
                    ", qid='" + qid + '\'' +
                    ", seed=" + seed +
                    ", ordertime=" + ordertime +
                    ", createdTime=" + createdTime +
                    ", lastModified=" + lastModified +
                    ", asDefault='" + asDefault + '\'' +
                    ", url='" + url + '\'' +
                    ", channelSessionId='" + channelSessionId + '\'' +
                    ", mergeInfo='" + mergeInfo + '\'' +
                    ", status='" + status + '\'' +
                    ", fileUrl='" + fileUrl + '\'' +
                    ", fileId='" + fileId + '\'' +
                    '}';
        }
    }

    /**
     * Paging block of the response; its values are stored as sent, so totalPages, for example, is
     * not recomputed from totalItems and limit.
     */
    public static class Data implements Serializable {
        public static final int DEFAULT_PAGE_NUMBER = 12;

        public final int pageNumber;
        public final int totalItems;
        public final List<Content> contents;
        public final int endRow;
        public final int startRow;
        public final boolean firstPage;
        public final boolean lastPage;
        public final int nextPageNumber;
        public final int prePageNumber;
        public final int totalPages;
        public final int limit;
        /**
         * Private with no getter, so outside toString it is not visible.
         */
        private final int offset;

        public Data(int pageNumber, int totalItems, List<Content> contents, int endRow, int startRow, boolean firstPage,
                    boolean lastPage, int nextPageNumber, int prePageNumber, int totalPages, int limit, int offset) {
            this.pageNumber = pageNumber;
            this.totalItems = totalItems;
            this.contents = contents;
            this.endRow = endRow;
            this.startRow = startRow;
            this.firstPage = firstPage;
            this.lastPage = lastPage;
            this.nextPageNumber = nextPageNumber;
            this.prePageNumber = prePageNumber;
            this.totalPages = totalPages;
            this.limit = limit;
            this.offset = offset;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "pageNumber=" + pageNumber +
                    ", totalItems=" + totalItems +
                    ", contents=" + contents +
                    ", endRow=" + endRow +
                    ", startRow=" + startRow +
                    ", firstPage=" + firstPage +
                    ", lastPage=" + lastPage +
                    ", nextPageNumber=" + nextPageNumber +
                    ", prePageNumber=" + prePageNumber +
                    ", totalPages=" + totalPages +
                    ", limit=" + limit +
                    ", offset=" + offset +
                    '}';
        }
    }

}
