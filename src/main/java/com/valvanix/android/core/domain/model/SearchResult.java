/*
 * Immutable pair of a section title and its results; the list is held as passed and its element
 * type is left open, so readers must cast its items.
 */
package com.valvanix.android.core.domain.model;

import java.util.List;

/**
 * 一组带标题的搜索结果
 */
public class SearchResult {

    private final String title;
    private final List<?> list;

    public SearchResult(String title, List<?> list) {
        this.title = title;
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public List<?> getList() {
        return list;
    }
}
