/*
 * Gson model of question search results. response is a JSON array of questions, each carrying only
 * an id and its text.
 */
package com.tornevel.app.core.bean.course;

import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

/**
 * 问题搜索结果：问题列表放在 "response" 里。
 */
public class QuestionBean extends BaseResponseV2 {

    /**
     * Null when the key is absent, not an empty list.
     */
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
