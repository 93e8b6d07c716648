/*
 * Handles one page response for a SmartRefreshLayout list. It ends the refresh or load-more
 * gesture that started the request, then replaces or appends the adapter rows and updates the
 * PageReqParams it was given. Callers create one subscriber per request but pass in the same
 * PageReqParams each time, because this class writes total into it and advances pageNo for the
 * next load-more.
 */
package com.valvanix.android.core.http.subscriber;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.PageUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xhttp2.exception.ApiException;

import java.util.List;

/**
 * 分页列表的请求订阅者：刷新时替换列表、加载更多时追加，按 total 推进页码，并切换内容/空/错误状态
 */
public class PageListSubscriber extends TipRequestSubscriber<ResultBody> {

    private final boolean refresh;
    private final PageReqParams pageParams;
    private final SmartRefreshLayout refreshLayout;
    private final StatefulLayout statefulLayout;
    private final SmartRecyclerAdapter<JSONObject> adapter;

    public PageListSubscriber(boolean refresh, PageReqParams pageParams, SmartRefreshLayout refreshLayout,
                              StatefulLayout statefulLayout, SmartRecyclerAdapter<JSONObject> adapter) {
        this.refresh = refresh;
        this.pageParams = pageParams;
        this.refreshLayout = refreshLayout;
        this.statefulLayout = statefulLayout;
        this.adapter = adapter;
    }

    @Override
    protected void onSuccess(ResultBody result) {
        // The gesture is ended in both onSuccess and onError, so the spinner does not stay up
        // after a response.
        finish();
        JSONObject data = result.data();
        List<JSONObject> records = data.getJSONArray("records").toJavaList(JSONObject.class);
        // An empty first page shows the empty view and blocks further load-more; total and pageNo
        // are left unchanged.
        if (refresh && CollUtil.isEmpty(records)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            statefulLayout.showEmpty();
            return;
        }
        if (refresh) {
            adapter.refresh(records);
        } else {
            adapter.loadMore(records);
        }
        pageParams.total = data.getIntValue("total");
        // Example: with pageSize 10 and total 25 there are 3 pages. After page 1, pageNo becomes
        // 2, and when page 3 arrives, 3 >= 3 stops load-more.
        if (pageParams.pageNo >= PageUtil.totalPage(pageParams.total, pageParams.pageSize)) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            pageParams.pageNo++;
        }
        statefulLayout.showContent();
    }

    @Override
    protected void onError(ApiException e) {
        super.onError(e);
        finish();
        // pageNo is not advanced on error, so the next load-more asks for the same page again.
        statefulLayout.showError(e.getMessage(), null);
    }

    private void finish() {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }
}
