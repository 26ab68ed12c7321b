/*
 * Reply of ShopApis.queryProvince, where Gson reads the list under the JSON key "response" into
 * ProvinceBean items. It sits beside the fields inherited from BaseResponseV2, and the setter
 * swaps the list reference.
 */
package com.tornevel.app.core.bean.user;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

public class ProvinceResponse extends BaseResponseV2 {

    @SerializedName("response")
    private List<ProvinceBean> mProvinceBeans;

    public ProvinceResponse() {
    }

    public List<ProvinceBean> getProvinceBeans() {
        return mProvinceBeans;
    }

    public void setProvinceBeans(List<ProvinceBean> provinceBeans) {
        this.mProvinceBeans = provinceBeans;
    }
}
