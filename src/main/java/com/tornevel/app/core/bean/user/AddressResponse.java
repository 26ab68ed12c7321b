package com.tornevel.app.core.bean.user;

import com.google.gson.annotations.SerializedName;
import com.tornevel.app.core.http.response.BaseResponseV2;

import java.util.List;

/**
 * 地址列表：一页地址放在 "response" 里。
 */
public class AddressResponse extends BaseResponseV2 {

    @SerializedName("response")
    private ResponseBean mAddressResponse;

    public ResponseBean getAddressResponse() {
        return mAddressResponse;
    }

    public static class ResponseBean {

        /**
         * Page number of this page and the total page count; equal values mean the last page.
         */
        private int number;
        private int totalPages;
        private List<AddressBean> content;

        public int getNumber() {
            return number;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public List<AddressBean> getContent() {
            return content;
        }
    }
}
