/*
 * Reply type of ShopApis.courseWare, an ObjectResponseV2 typed with CourseIdFileBean.
 */
package com.tornevel.app.core.bean;

import com.tornevel.app.core.http.response.ObjectResponseV2;

public class CourseIdFileResponse extends ObjectResponseV2<CourseIdFileBean> {

}
