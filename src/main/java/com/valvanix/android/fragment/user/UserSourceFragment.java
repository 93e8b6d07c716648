/*
 * Shows the user's bidding list as a paged, refreshable list and lets each row start a phone call.
 * Refresh and load more both go through loadSources, which builds a pageNo/pageSize body from the
 * shared pageParams and hands the reply to a PageListSubscriber. The adapter's click callback
 * delivers a row's JSON, which is used twice: its phone field fills the dialer and the whole
 * object is sent to biddingCall.
 */
package com.valvanix.android.fragment.user;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;


import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.adapter.SourceItemAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.BiddingService;
import com.valvanix.android.core.http.subscriber.NoTipRequestSubscriber;
import com.valvanix.android.core.http.subscriber.PageListSubscriber;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;


/**
 * 我的货源：当前用户接过单的货源，点击进入货源详情（不计浏览），电话按钮同全部货源
 */
@Page(name = "user_source")
public class UserSourceFragment extends BaseFragment {

    @BindView(R.id.srl_user_source)
    SmartRefreshLayout srl_user_source;

    @BindView(R.id.sl_user_source)
    StatefulLayout sl_user_source;

    @BindView(R.id.rv_user_source)
    RecyclerView rv_user_source;

    SourceItemAdapter sourceItemAdapter;

    /**
     * Shared paging state; only reset here, never incremented, and passed by reference to each
     * subscriber.
     */
    PageReqParams pageParams = new PageReqParams();

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("我的货源");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitleColor(Color.parseColor("#262626"));
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_source;
    }

    @Override
    protected void initViews() {
        sl_user_source.setMessageTextColor("#BFBFBF");
        sl_user_source.setEmptyImageRes(R.drawable.ic_empty);
        sl_user_source.setImageTint(null);

        sourceItemAdapter = new SourceItemAdapter(getContext(), false);
        rv_user_source.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_user_source.setAdapter(sourceItemAdapter);
    }

    @Override
    protected void firstLoadPage() {
        // Fires the refresh listener, so the first request is loadSources(true).
        srl_user_source.autoRefresh();
    }

    @Override
    protected void initListeners() {
        sourceItemAdapter.setMOnClickListener(data -> {
            // ACTION_DIAL only opens the dialer with the number filled in and needs no call
            // permission; for example a phone of 12345 becomes the URI tel:12345.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getString("phone"))));
            // The row is reported after the dialer is launched, so the report goes out whether or
            // not the user goes on to place the call.
            ScbHttpProxy.proxy(BiddingService.class).biddingCall(data)
                    .subscribeWith(new NoTipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody response) {
                        }
                    });
        });
        srl_user_source.setOnRefreshListener(layout -> loadSources(true));
        srl_user_source.setOnLoadMoreListener(layout -> loadSources(false));
    }

    /**
     * refresh 从第一页重新加载并替换列表，否则追加 pageNo 指向的下一页
     */
    private void loadSources(boolean refresh) {
        if (refresh) {
            pageParams.pageNo = 1;
        }
        JSONObject params = new JSONObject();
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        // Refresh and load more hit the same endpoint; only the pageNo in the body differs between
        // them.
        ScbHttpProxy.proxy(BiddingService.class).userBiddingList(params)
                .subscribeWith(new PageListSubscriber(refresh, pageParams, srl_user_source, sl_user_source, sourceItemAdapter));
    }
}
