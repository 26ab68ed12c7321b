/*
 * Holds the reply of ShopApis.playerBanner, where Gson reads the JSON key "response" into a
 * BannerBean. It sits beside the fields inherited from BaseResponseV2.
 */
package com.tornevel.app.core.bean;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

public class BannerResponse extends BaseResponseV2 {

    @SerializedName("response")
    private BannerBean mBannerBean;

    public BannerResponse() {
    }

    public BannerBean getBannerBean() {
        return mBannerBean;
    }

    public void setBannerBean(BannerBean newsBean) {
        this.mBannerBean = newsBean;
    }
}
