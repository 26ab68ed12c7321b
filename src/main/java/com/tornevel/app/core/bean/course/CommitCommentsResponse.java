/*
 * Reply of ShopApis.addComment, where Gson reads the JSON key "response" into a CommentsBean. It
 * is kept beside the fields inherited from BaseResponseV2.
 */
package com.tornevel.app.core.bean.course;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

public class CommitCommentsResponse extends BaseResponseV2 {

    @SerializedName("response")
    private CommentsBean mCommentsBean;

    public CommentsBean getCommentsBean() {
        return mCommentsBean;
    }

    public void setCommentsBean(CommentsBean mCommentsBean) {
        this.mCommentsBean = mCommentsBean;
    }
}
