/*
 * Stored search-history row for the search_history table, keyed by the @Id field id; the history
 * adapter shows name and picks its label from type.
 */
package com.valvanix.android.core.domain.entity;

import com.valvanix.android.core.annotation.Id;
import com.valvanix.android.core.annotation.TableName;

/**
 * 搜索历史：船舶以 MMSI、港口以 id 为主键
 */
@TableName("search_history")
public class SearchHistory {

    @Id
    private String id;

    private String name;

    /*1 船舶 2 港口*/
    private Integer type;

    /*搜索结果的 JSON*/
    private String content;

    /*最近使用时间（秒）*/
    private Long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * May be null; QuickSearchHistoryHistoryItemAdapter then labels the row 船舶.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Seconds rather than milliseconds, e.g. System.currentTimeMillis() / 1000.
     */
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
