/*
 * Reply of ShopApis.getUser; getUserBean returns the inherited data field.
 */
package com.tornevel.app.core.bean.user;

import com.tornevel.app.core.http.response.ObjectResponseV2;

public class UserResponse extends ObjectResponseV2<UserBean> {

    public UserBean getUserBean() {
        return data;
    }

}
