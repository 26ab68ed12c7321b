/*
 * Persists one search keyword per row through the DAO, which reads and writes these getters and
 * setters and stores the row id after insert; the three-argument constructor rebuilds rows from a
 * cursor.
 */
package com.tornevel.app.core.bean.sqlite;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 搜索记录：一个关键字一行，createTime 为最近一次搜索的时间（毫秒）。
 */
@Entity
public class SearchBean {

    /**
     * Null until the row is inserted; the DAO then writes the new row id here, and later updates
     * and deletes use it.
     */
    @Id(autoincrement = true)
    private Long id;

    /**
     * 搜索关键字
     */
    private String key;

    private long createTime;

    public SearchBean(Long id, String key, long createTime) {
        this.id = id;
        this.key = key;
        this.createTime = createTime;
    }

    public SearchBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
