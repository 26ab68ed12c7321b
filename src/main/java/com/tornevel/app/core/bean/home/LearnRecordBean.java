/*
 * Wraps the last-studied course in the shared response envelope; data must be checked for null
 * before the course id and title of RecordBean are read.
 */
package com.tornevel.app.core.bean.home;

import com.tornevel.app.core.http.response.ObjectResponseV2;

/**
 * 上一次学习的课程：data 为 RecordBean，没有学习记录时为 null。
 */
public class LearnRecordBean extends ObjectResponseV2<LearnRecordBean.RecordBean> {

    public static class RecordBean {

        private int courseId;
        private String title;

        public int getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }
    }
}
