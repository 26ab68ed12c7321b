/*
 * Gson model of one page of course comments. The response object, bound to mComments through
 * SerializedName, holds the comment list and the total page count.
 */
package com.tornevel.app.core.bean.course;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

/**
 * 课程评论：一页评论放在 "response" 里。
 */
public class CommentsResponse extends BaseResponseV2 {

    @SerializedName("response")
    private ResponseBean mComments;

    public ResponseBean getComments() {
        return mComments;
    }

    public static class ResponseBean {

        private List<CommentsBean> content;
        /**
         * Zero when the key is absent, as with any missing int.
         */
        private int totalPages;

        public List<CommentsBean> getContent() {
            return content;
        }

        public int getTotalPages() {
            return totalPages;
        }
    }
}
