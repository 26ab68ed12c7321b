/*
 * Gson model of the subject list. ObjectResponseV2's type argument makes data a list of
 * ResponseBean, each an id and a title.
 */
package com.tornevel.app.core.bean.course;

import com.tornevel.app.core.http.response.ObjectResponseV2;

import java.util.List;

/**
 * 科目列表：data 为科目数组。
 */
public class SubjectResponseV2 extends ObjectResponseV2<List<SubjectResponseV2.ResponseBean>> {

    public static class ResponseBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
