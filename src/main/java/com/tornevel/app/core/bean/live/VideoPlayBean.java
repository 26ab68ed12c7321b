package com.tornevel.app.core.bean.live;

import com.tornevel.app.core.http.response.ObjectResponseV2;

/**
 * Reply of the course play request: the course's video id (vid) in data.
 */
public class VideoPlayBean extends ObjectResponseV2<VideoPlayBean.DataBean> {

    public static class DataBean {
        private String vid;

        public String getVid() {
            return vid;
        }
    }
}
