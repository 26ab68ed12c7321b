/*
 * Contract for saving SearchBean records, listing up to a count, and clearing them.
 */
package com.tornevel.app.core.sqlite;

import com.tornevel.app.core.bean.sqlite.SearchBean;

import java.util.List;

public interface SQLiteHelper {
    void insertSearch(SearchBean searchBean);

    List<SearchBean> querySearch(int size);

    void delSearch();
}
