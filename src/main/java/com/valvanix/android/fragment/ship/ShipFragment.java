/*
 * Shows the list from ShipService.shipList as a paged list with pull-to-refresh and load-more.
 * Both gestures call loadPage, which builds a pageNo/pageSize body from the one pageParams object
 * and hands the reply, with the refresh flag, both layouts and the adapter, to a new
 * PageListSubscriber. pageParams is the only paging state, and every subscriber gets the same
 * instance.
 */
package com.valvanix.android.fragment.ship;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;


import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.adapter.ShipItemAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.ShipService;
import com.valvanix.android.core.http.subscriber.PageListSubscriber;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;


/**
 * 船盘：published ships, paged; pull to refresh restarts at page 1, load more appends.
 */
@Page(name = "ship")
public class ShipFragment extends BaseFragment {

    @BindView(R.id.srl_ship)
    SmartRefreshLayout srl_ship;

    @BindView(R.id.sl_ship)
    StatefulLayout sl_ship;

    @BindView(R.id.rv_ship)
    RecyclerView rv_ship;

    ShipItemAdapter adapter;

    /**
     * Lives for the whole fragment; loadPage never advances pageNo itself, it only resets it to 1
     * on refresh, and the same object is passed to every PageListSubscriber.
     */
    PageReqParams pageParams = new PageReqParams();

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("船盘");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ship;
    }

    @Override
    protected void initViews() {
        sl_ship.setMessageTextColor("#BFBFBF");
        sl_ship.setEmptyImageRes(R.drawable.ic_empty);
        sl_ship.setImageTint(null);
        rv_ship.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ShipItemAdapter(getContext());
        rv_ship.setAdapter(adapter);
    }

    @Override
    protected void firstLoadPage() {
        // Starts the refresh through the layout, so the first request goes through the refresh
        // listener and arrives as loadPage(true) rather than as a direct call.
        srl_ship.autoRefresh();
    }

    @Override
    protected void initListeners() {
        srl_ship.setOnRefreshListener(layout -> loadPage(true));
        srl_ship.setOnLoadMoreListener(layout -> loadPage(false));
    }

    private void loadPage(boolean refresh) {
        if (refresh) {
            // Example: if earlier loads left pageNo at 3, a pull to refresh sends pageNo 1, while
            // a load more sends 3 as it stands.
            pageParams.pageNo = 1;
        }
        JSONObject params = new JSONObject();
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        ScbHttpProxy.proxy(ShipService.class).shipList(params)
                .subscribeWith(new PageListSubscriber(refresh, pageParams, srl_ship, sl_ship, adapter));
    }
}
