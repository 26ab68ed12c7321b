package com.tornevel.app.core.bean.home;

import com.tornevel.app.core.http.response.ObjectResponseV2;

import java.util.List;

/**
 * 直播 / 录播课程列表（一页）：data 为课程数组。
 */
public class LiveCourseBean extends ObjectResponseV2<List<LiveCourseBean.ContentBean>> {

    public static class ContentBean {

        private int courseId;
        private String title;
        /**
         * Title of the live course the lesson belongs to (shown above title for live rows).
         */
        private String firstTitle;
        /**
         * Cover image URL.
         */
        private String url;
        /**
         * 直播状态：0、1 未开始，2 直播中，3、4 已结束。
         */
        private int state;
        /**
         * Start time as "yyyy-MM-dd HH:mm:ss" (GMT+8).
         */
        private String liveTime;
        private String teacher;
        /**
         * Number of lessons of a recorded course.
         */
        private int number;

        public int getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getFirstTitle() {
            return firstTitle;
        }

        public String getUrl() {
            return url;
        }

        public int getState() {
            return state;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public String getTeacher() {
            return teacher;
        }

        public int getNumber() {
            return number;
        }
    }
}
