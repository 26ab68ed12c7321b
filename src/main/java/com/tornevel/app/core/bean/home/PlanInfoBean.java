/*
 * Reply of ShopApis.getPlanInfo, typed as ObjectResponseV2 over its own nested ResponseBean, so
 * the payload class lives inside the reply class. The nested bean is a plain holder of one title
 * and six int counters. It computes no progress or totals from them, so any relation between
 * learnedCourse and totalCourse is left to whoever reads the values.
 */
package com.tornevel.app.core.bean.home;

import com.tornevel.app.core.http.response.ObjectResponseV2;

public class PlanInfoBean  extends ObjectResponseV2<PlanInfoBean.ResponseBean>{

    /**
     * A static nested class, so it is created without a PlanInfoBean instance. Each int field
     * starts at 0, so a missing count cannot be told apart from a real zero here.
     */
    public static class ResponseBean {

        private String title;
        private int schduleProcess;
        private int learnedCourse;
        private int totalCourse;
        private int joinDay;
        private int testCount;
        /**
         * Held as an int, so it cannot store a fractional number of hours.
         */
        private int totalHours;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSchduleProcess() {
            return schduleProcess;
        }

        public void setSchduleProcess(int schduleProcess) {
            this.schduleProcess = schduleProcess;
        }

        public int getLearnedCourse() {
            return learnedCourse;
        }

        public void setLearnedCourse(int learnedCourse) {
            this.learnedCourse = learnedCourse;
        }

        public int getTotalCourse() {
            return totalCourse;
        }

        public void setTotalCourse(int totalCourse) {
            this.totalCourse = totalCourse;
        }

        public int getJoinDay() {
            return joinDay;
        }

        public void setJoinDay(int joinDay) {
            this.joinDay = joinDay;
        }

        public int getTestCount() {
            return testCount;
        }

        public void setTestCount(int testCount) {
            this.testCount = testCount;
        }

        public int getTotalHours() {
            return totalHours;
        }

        public void setTotalHours(int totalHours) {
            this.totalHours = totalHours;
        }
    }
}
