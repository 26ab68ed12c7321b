package com.tornevel.app.core.bean.course;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tornevel.app.core.http.response.ObjectResponseV2;

import java.util.List;

/**
 * 课程目录：data 为一个 CourseBean。
 */
public class CourseResponse extends ObjectResponseV2<CourseResponse.CourseBean> {

    /**
     * 课程目录的第一级（可展开的标题行），子项为 CourseChildBean。
     * <p>
     * With customLevel 2 the bean is itself the only header and courseList holds its lessons.
     * Otherwise every courseList entry is a header of the same shape whose own courseList holds
     * the lessons. The entries are left loosely typed and converted with fastjson by the caller,
     * so title and courseList have setters for fastjson.
     */
    public static class CourseBean extends AbstractExpandableItem<CourseChildBean> implements MultiItemEntity {

        private String title;
        private int customLevel;
        private List<Object> courseList;
        private List<TeacherListBean> teacherList;

        /**
         * Row type of CourseAdapter: COURSE_TYPE_ONE.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCustomLevel() {
            return customLevel;
        }

        public List<Object> getCourseList() {
            return courseList;
        }

        public void setCourseList(List<Object> courseList) {
            this.courseList = courseList;
        }

        public List<TeacherListBean> getTeacherList() {
            return teacherList;
        }

        /**
         * 名师
         */
        public static class TeacherListBean {

            private String pseudonym;
            private String introduction;
            private String avatar;

            public String getPseudonym() {
                return pseudonym;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getAvatar() {
                return avatar;
            }
        }
    }
}
