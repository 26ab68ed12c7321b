/*
 * Reply of ShopApis.openModule. Next to the fields inherited from BaseResponseV2, it holds one
 * ResponseBean whose four booleans are read through is-prefixed getters.
 */
package com.tornevel.app.core.bean.home;

import com.tornevel.app.core.http.response.BaseResponseV2;

public class OpenModuleBean extends BaseResponseV2 {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public void setResponse(ResponseBean response) {
        this.response = response;
    }

    /**
     * Holds four independent primitive flags with no logic between them. A new instance has each
     * flag false until it is set, so an absent value looks the same as an explicit false.
     */
    public static class ResponseBean {

        private boolean plan;
        private boolean questions;
        private boolean data;
        private boolean exam;

        public boolean isPlan() {
            return plan;
        }

        public void setPlan(boolean plan) {
            this.plan = plan;
        }

        public boolean isQuestions() {
            return questions;
        }

        public void setQuestions(boolean questions) {
            this.questions = questions;
        }

        public boolean isData() {
            return data;
        }

        public void setData(boolean data) {
            this.data = data;
        }

        public boolean isExam() {
            return exam;
        }

        public void setExam(boolean exam) {
            this.exam = exam;
        }
    }
}
