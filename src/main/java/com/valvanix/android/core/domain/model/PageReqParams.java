package com.valvanix.android.core.domain.model;

/**
 * 分页请求参数
 */
public class PageReqParams {
    /**
     * 当前页
     */
    public int pageNo = 1;
    /**
     * 每页数据条数
     */
    public int pageSize = 15;
    /**
     * 数据总条数
     */
    public int total = 0;
}
