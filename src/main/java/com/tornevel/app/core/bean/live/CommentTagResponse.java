/*
 * Carries the comment tags under the envelope's response key; each tag's id and title come from
 * the server, while the selected flag is changed only locally and is false until set.
 */
package com.tornevel.app.core.bean.live;

import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

/**
 * 评论标签列表，放在 "response" 里。
 */
public class CommentTagResponse extends BaseResponseV2 {

    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {

        private int id;
        private String title;
        /**
         * Local selection state in the comment dialog; not part of the server data.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * This is the only mutator in the class; flipping it changes this instance alone, not
         * anything stored on the server.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
