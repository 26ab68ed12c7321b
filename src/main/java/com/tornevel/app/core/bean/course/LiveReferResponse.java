/*
 * Reply of ShopApis.getLiveRefer, where Gson maps the JSON key "response" to a LiveReferBean. The
 * remaining fields come from BaseResponseV2, and the setter only replaces that one reference.
 */
package com.tornevel.app.core.bean.course;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

public class LiveReferResponse extends BaseResponseV2 {

    @SerializedName("response")
    private LiveReferBean mLiveReferBean;

    public LiveReferResponse() {
    }

    public LiveReferBean getLiveReferBean() {
        return mLiveReferBean;
    }

    public void setLiveReferBean(LiveReferBean mLiveReferrer) {
        this.mLiveReferBean = mLiveReferrer;
    }
}
