/*
 * Builds a nested paging body as ArrayMaps; pageNum 2 and pageSize 10 give pageInfo → {pageNum=2,
 * pageSize=10}, with values stored unchecked.
 */
package com.tornevel.app.core.request;

import android.util.ArrayMap;

public class PageRequest {

    public static ArrayMap<String, Object> createPageRequest(int pageNum, int pageSize) {
        ArrayMap<String, Object> root = new ArrayMap<>();
        ArrayMap<String, Object> child = new ArrayMap<>();
        child.put("pageNum", pageNum);
        child.put("pageSize", pageSize);
        root.put("pageInfo", child);
        return root;
    }

}
