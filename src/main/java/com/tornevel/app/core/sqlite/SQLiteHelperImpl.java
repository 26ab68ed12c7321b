/*
 * Keeps search history in the greenDAO SearchBean table with one row per key. Each method fetches
 * the DAO from ShopApp's DaoSession on every call.
 */
package com.tornevel.app.core.sqlite;

import com.tornevel.app.app.ShopApp;
import com.tornevel.app.core.bean.sqlite.SearchBean;
import com.tornevel.app.core.dao.SearchBeanDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import javax.inject.Inject;

public class SQLiteHelperImpl implements SQLiteHelper {

    @Inject
    public SQLiteHelperImpl() {
    }


    @Override
    public void insertSearch(SearchBean searchBean) {
        SearchBeanDao searchDao = ShopApp.getInstance().getDaoSession().getSearchBeanDao();
        // Matches on key so repeated searches add no rows; unique() returns null when nothing
        // matches and expects at most one row.
        SearchBean dataQuery = searchDao.queryBuilder().where(SearchBeanDao.Properties.Key.eq(searchBean.getKey())).build().unique();
        if (dataQuery == null) {
            searchDao.insert(searchBean);
        } else {
            // Only the time is refreshed, which moves an existing key to the top of querySearch's
            // newest-first order.
            dataQuery.setCreateTime(searchBean.getCreateTime());
            searchDao.update(dataQuery);
        }
    }

    @Override
    public List<SearchBean> querySearch(int size) {
        SearchBeanDao searchDao = ShopApp.getInstance().getDaoSession().getSearchBeanDao();
        // Newest first by createTime, at most size rows.
        QueryBuilder<SearchBean> sb = searchDao.queryBuilder().offset(0).limit(size).orderDesc(SearchBeanDao.Properties.CreateTime);
        return sb.list();
    }

    @Override
    public void delSearch() {
        SearchBeanDao searchDao = ShopApp.getInstance().getDaoSession().getSearchBeanDao();
        // Removes every stored search.
        searchDao.deleteAll();
    }
}
