/*
 * Shows one tab of waybills as a pull-to-refresh, load-more list fetched page by page from
 * WaybillService.waybillQueryList. The sort argument given to newInstance picks the filter sent
 * with each query and the column title stamped onto each record. Both refresh methods end in
 * srl_business.autoRefresh(). That call runs the refresh listener, which resets to page one, fills
 * the adapter and advances pageParams.pageNo for load more. refreshPage loads at most once per
 * instance through isFirst, while enforceRefresh reloads every time. Only the sort 0 page loads on
 * its own; the others wait for the parent's tab selection.
 */
package com.valvanix.android.fragment.business;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.PageUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.adapter.WaybillItemAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.constants.PageConst;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.WaybillService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.L;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;
import java.util.Objects;

/**
 * 采用懒加载：只有首个页面在首次加载时拉取数据，其余页面在被选中时才加载
 */
@Page(name = "businessVp")
public class BusinessVpFragment extends BaseFragment {

    private static final String SORT_STR = "sort";

    /**
     * Set from the sort argument in initViews and read by every query and every record tag.
     */
    Integer currentSort;
    WaybillItemAdapter waybillItemAdapter;

    @BindView(R.id.srl_business)
    SmartRefreshLayout srl_business;

    @BindView(R.id.sl_business)
    StatefulLayout sl_business;

    @BindView(R.id.business_rv_waterfall)
    RecyclerView business_rv_waterfall;
    /**
     * Cleared by the first refreshPage, so later calls to it do nothing.
     */
    private boolean isFirst = true;
    // 待签收
    private Integer WAIT_SIGN = 0;
    private Integer HAD_SIGN = 1;

    /**
     * Shared by both listeners: a refresh sets pageNo to 1, and each successful page with more
     * pages left increments it.
     */
    PageReqParams pageParams = new PageReqParams();

    /**
     * Reused for every request; because currentSort never changes, the same keys are written each
     * time and none go stale.
     */
    private JSONObject params = new JSONObject();


    /**
     * Stores sort in the arguments Bundle, which the platform restores when it re-creates the
     * fragment.
     */
    public static BusinessVpFragment newInstance(int sort) {
        Bundle args = new Bundle();
        args.putInt(SORT_STR, sort);
        BusinessVpFragment fragment = new BusinessVpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business_vp;
    }


    @Override
    protected void initViews() {
        // Relies on the arguments set by newInstance.
        currentSort = getArguments().getInt(SORT_STR);
        initView();
    }

    /**
     * 初始化瀑布流的recycleView
     */
    private void initView() {
        this.waybillItemAdapter = new WaybillItemAdapter(getContext());
        this.waybillItemAdapter.setConfirmListener(new WaybillItemAdapter.ConfirmListener() {
            @Override
            public void goFragment(JSONObject item, Class clazz) {
                    openNewPage(clazz, "params", item);
            }
        });
        this.business_rv_waterfall.setAdapter(waybillItemAdapter);
    }

    @Override
    protected void firstLoadPage() {
        L.d(getClass().getSimpleName(), currentSort + " => firstLoadPage");
        // Only the first tab loads without being selected, which matches the parent starting on
        // tab 0.
        if(currentSort == 0){
            refreshPage();
        }
    }

    /**
     * 刷新页面
     */
    public void refreshPage() {
        // Example: the parent selects tab 2 twice with no flag set; the first call reloads and the
        // second does nothing.
        if (isFirst) {
            enforceRefresh();
            isFirst = false;
        }
    }

    public void enforceRefresh() {
        // The parent can call this through its fragments list, so the field is looked up by id
        // when it has not been bound yet.
        if (srl_business == null){
            srl_business = findViewById(R.id.srl_business);
        }
        // autoRefresh triggers the OnRefreshListener set in initListeners, which runs the actual
        // query.
        srl_business.autoRefresh();
    }


    /**
     * contractState is WAIT_SIGN for sort 0; any other sort sends HAD_SIGN and sets transState2 to
     * the sort, so sort 2 gives contractState 1 and transState2 2.
     */
    private void initParams() {
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        if (Objects.equals(0, currentSort)){
            // 待签收
            params.put("contractState", WAIT_SIGN);
        }else{
            params.put("contractState", HAD_SIGN);
            params.put("transState2", currentSort);
        }

    }

    /**
     * 下拉刷新与上拉加载更多
     */
    @Override
    protected void initListeners() {

        this.srl_business.setOnRefreshListener(refreshLayout -> {
            L.d(getClass().getSimpleName(), currentSort + " => refreshLayout");
            // Resets to page one before building params, so a refresh always starts from the top.
            pageParams.pageNo = 1;
            initParams();
            ScbHttpProxy.proxy(WaybillService.class).waybillQueryList(params)
                    .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody resultBody) {
                            refreshLayout.finishRefresh();

                            // 成功操作
                            JSONObject data = resultBody.data();
                            List<JSONObject> records = data.getJSONArray("records").toJavaList(JSONObject.class);
                            // 为空处理
                            if (CollUtil.isEmpty(records)) {
                                // With no records, load more is closed and the empty state
                                // replaces the list; pageNo stays unchanged.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                sl_business.showEmpty();
                                return;
                            }
                            // 进行填充
                            records.forEach(jb -> {
                                // Tags each record with its tab's title under vp_col before it
                                // reaches the adapter.
                                jb.put("vp_col", PageConst.WAYBILL_COLS.get(currentSort));
                            });
                            // refresh replaces the rows shown, unlike loadMore in the other
                            // listener.
                            waybillItemAdapter.refresh(records);

                            // 判断分页的合法
                            pageParams.total = data.getIntValue("total");
                            // PageUtil.totalPage rounds up. With total 25 and pageSize 10 it gives
                            // 3, so after page 1 pageNo becomes 2, and once page 3 arrives load
                            // more is closed.
                            int totalPage = PageUtil.totalPage(pageParams.total, pageParams.pageSize);
                            if (pageParams.pageNo >= totalPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pageParams.pageNo ++;
                            }
                            sl_business.showContent();
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            refreshLayout.finishRefresh();
                            // On failure the spinner stops and the error state shows the
                            // exception's message.
                            sl_business.showError(e.getMessage(), null);
                        }
                    });
        });

        this.srl_business.setOnLoadMoreListener(refreshLayout -> {
            // 按当前页码重新组装参数
            initParams();
            ScbHttpProxy.proxy(WaybillService.class).waybillQueryList(params)
                    .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody resultBody) {
                            refreshLayout.finishLoadMore();

                            // 成功操作
                            JSONObject data = resultBody.data();
                            List<JSONObject> records = data.getJSONArray("records").toJavaList(JSONObject.class);
                            // 为空处理
                            if (CollUtil.isEmpty(records)) {
                                // An empty page also closes load more and switches to the empty
                                // state.
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                sl_business.showEmpty();
                                return;
                            }

                            // 进行填充
                            records.forEach(jb -> {
                                jb.put("vp_col", PageConst.WAYBILL_COLS.get(currentSort));
                            });
                            // loadMore appends these records to the rows already shown.
                            waybillItemAdapter.loadMore(records);

                            // 判断分页的合法
                            pageParams.total = data.getIntValue("total");
                            int totalPage = PageUtil.totalPage(pageParams.total, pageParams.pageSize);
                            // Follows the same paging rule as refresh: pageNo advances only while
                            // pages remain.
                            if (pageParams.pageNo >= totalPage) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            } else {
                                pageParams.pageNo ++;
                            }
                            sl_business.showContent();
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            refreshLayout.finishLoadMore();
                            sl_business.showError(e.getMessage(), null);
                        }
                    });
        });
    }


    @Override
    public void onDestroyView() {
        L.d(getClass().getSimpleName(), currentSort + " => destroy");
        super.onDestroyView();
    }
}
