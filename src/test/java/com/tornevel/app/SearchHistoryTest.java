/*
 * Drives the search history through DataManager. It inserts twelve keywords with rising
 * createTime, repeats one with a later time, reads the history at two limits and then clears it.
 */
package com.tornevel.app;

import com.tornevel.app.core.DataManager;
import com.tornevel.app.core.bean.sqlite.SearchBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The search history in greenDAO, through DataManager and SQLiteHelperImpl. */
public class SearchHistoryTest extends BaseAppTest {

    /** One row per keyword, a repeated search moves it to the top, at most size rows, then cleared. */
    @Test
    public void historyKeepsOneRowPerKeyNewestFirstUpToSizeAndClears() {
        DataManager dataManager = dataManager();
        for (int i = 1; i <= 12; i++) dataManager.insertSearch(search("极限" + i, 1000L * i));
        // At 20000 this repeat is later than all twelve rows (the latest is 12000), so it must
        // update the 极限3 row rather than add a thirteenth.
        dataManager.insertSearch(search("极限3", 20000L));

        // Newest first with limit 10: 极限3, then 12 down to 4; 极限1 and 极限2 are the oldest and fall
        // outside the limit.
        assertEquals(Arrays.asList("极限3", "极限12", "极限11", "极限10", "极限9", "极限8", "极限7",
                "极限6", "极限5", "极限4"), keys(dataManager.querySearch(10)));
        // A limit above the row count returns all rows, and 12 rather than 13 shows the repeat
        // left no duplicate.
        assertEquals(12, dataManager.querySearch(20).size());

        dataManager.delSearch();
        assertTrue(dataManager.querySearch(10).isEmpty());
    }

    private static SearchBean search(String key, long createTime) {
        SearchBean bean = new SearchBean();
        bean.setKey(key);
        bean.setCreateTime(createTime);
        return bean;
    }

    private static List<String> keys(List<SearchBean> beans) {
        List<String> keys = new ArrayList<>();
        for (SearchBean bean : beans) keys.add(bean.getKey());
        return keys;
    }
}
