package com.tornevel.app.core.bean.course;

import com.tornevel.app.core.http.response.ObjectResponseV2;

/**
 * 课后练习：data 为练习卷 id（文本），为空表示该课程没有练习卷。
 */
public class PracticeBean extends ObjectResponseV2<String> {
}
