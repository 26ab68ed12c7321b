package com.tornevel.app.core.bean.course;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

/**
 * 用户课程：一页课程放在 "response" 里，列表在它的 content 中。
 */
public class UserCourseResponse extends BaseResponseV2 {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Page size requested and number of rows this page holds; equal values mean more pages
         * may follow.
         */
        private int size;
        private int numberOfElements;
        @SerializedName("content")
        private List<UserCourseBean> mUserCourseBeans;

        public int getSize() {
            return size;
        }

        public int getNumberOfElements() {
            return numberOfElements;
        }

        public List<UserCourseBean> getUserCourseBeans() {
            return mUserCourseBeans;
        }
    }
}
