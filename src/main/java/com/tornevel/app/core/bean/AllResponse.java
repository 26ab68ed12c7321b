package com.tornevel.app.core.bean;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

/**
 * Envelope whose payload is a single URL string (the consult page), read from "response".
 */
public class AllResponse extends BaseResponseV2 {

    @SerializedName("response")
    private String url;

    public String getUrl() {
        return url;
    }
}
