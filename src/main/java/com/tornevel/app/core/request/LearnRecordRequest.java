/*
 * Request body carrying playMethod and subjectId as integers.
 */
package com.tornevel.app.core.request;

public class LearnRecordRequest {
    public int playMethod;
    public int subjectId;
}
