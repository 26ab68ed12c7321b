package com.tornevel.app.core.bean.live;

import com.tornevel.app.core.http.response.ObjectResponseV2;

/**
 * 课程收藏状态：data 为 ResponseBean。
 */
public class CollectStatusBean extends ObjectResponseV2<CollectStatusBean.ResponseBean> {

    public static class ResponseBean {

        /**
         * 1 means the user has collected (liked) the course.
         */
        private int state;
        private int favNum;

        public int getState() {
            return state;
        }

        public int getFavNum() {
            return favNum;
        }
    }
}
