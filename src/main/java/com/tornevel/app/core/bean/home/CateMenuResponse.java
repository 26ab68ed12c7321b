/*
 * Reply of ShopApis.queryMenu, where Gson reads the JSON array under "response" into a list of
 * CateMenuBean. The singular-named accessors still get and set that whole list.
 */
package com.tornevel.app.core.bean.home;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

public class CateMenuResponse extends BaseResponseV2 {

    @SerializedName("response")
    private List<CateMenuBean> mCateMenuBeans;

    public List<CateMenuBean> getCateMenuBean() {
        return mCateMenuBeans;
    }

    public void setCateMenuBean(List<CateMenuBean> mCateMenuBean) {
        this.mCateMenuBeans = mCateMenuBean;
    }
}
