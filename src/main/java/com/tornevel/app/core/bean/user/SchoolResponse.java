/*
 * Reply of ShopApis.querySchoolCollege, where the JSON key "response" maps to a list of
 * SchoolBean. The setter's parameter is named provinceBeans even so.
 */
package com.tornevel.app.core.bean.user;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

public class SchoolResponse extends BaseResponseV2 {

    @SerializedName("response")
    private List<SchoolBean> mSchoolBeans;

    public List<SchoolBean> getSchoolBeans() {
        return mSchoolBeans;
    }

    public void setSchoolBeans(List<SchoolBean> provinceBeans) {
        this.mSchoolBeans = provinceBeans;
    }
}
