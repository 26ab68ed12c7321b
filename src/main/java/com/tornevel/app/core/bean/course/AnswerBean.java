/*
 * Gson model of one page of course answers. The envelope's response object holds content, a list
 * of answers. Each answer has author, text, time, an optional teacher reply and image attachments.
 */
package com.tornevel.app.core.bean.course;

import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

/**
 * 课程回答：一页回答放在 "response" 里，列表在它的 content 中。
 */
public class AnswerBean extends BaseResponseV2 {

    /**
     * Stays null when the envelope has no response key, so check it before reading content.
     */
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        /**
         * Null when the key is missing; the view treats null as no answers.
         */
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * Fields have getters only; instances come from Gson, which sets the private fields by
         * reflection.
         */
        public static class ContentBean {

            private int id;
            private String userName;
            private String avatar;
            private String content;
            private String addTime;
            /**
             * 1 means a teacher has replied, and replyContent holds the reply.
             */
            private int isReply;
            /**
             * Read together with isReply. Gson leaves it null when the key is absent.
             */
            private String replyContent;
            /**
             * Null when the answer has no attachList key; otherwise Gson fills it with an
             * ArrayList.
             */
            private List<AttachBean> attachList;

            public int getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getAddTime() {
                return addTime;
            }

            public int getIsReply() {
                return isReply;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public List<AttachBean> getAttachList() {
                return attachList;
            }

            /**
             * 回答附带的图片，attachPath 为相对路径。
             */
            public static class AttachBean {

                /**
                 * Read from the attachPath key; there is no setter, so the value comes only from
                 * parsing.
                 */
                private String attachPath;

                public String getAttachPath() {
                    return attachPath;
                }
            }
        }
    }
}
