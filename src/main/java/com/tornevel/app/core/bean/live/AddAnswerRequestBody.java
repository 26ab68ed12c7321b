/*
 * Request payload sent as the @Body of ShopApis.addAnswer; all its fields are public.
 */
package com.tornevel.app.core.bean.live;

import java.util.List;

/**
 * Answer Request
 */
public class AddAnswerRequestBody {
    public String content;
    public List<String> pathList;
    public int originId;
    public int questionType;
    public int subjectId;
}
