/*
 * Reply of ShopApis.checkVersion, where Gson fills versionBean from the JSON key "response". It
 * sits next to the fields inherited from BaseResponseV2.
 */
package com.tornevel.app.core.bean;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

public class VersionResponse extends BaseResponseV2 {

    @SerializedName("response")
    private VersionBean versionBean;

    public VersionResponse() {
    }

    public VersionBean getVersionBean() {
        return versionBean;
    }

    public void setVersionBean(VersionBean versionBean) {
        this.versionBean = versionBean;
    }
}
