/*
 * Lists the ships returned by ShipService.userShips in a refreshable, paged list. The refresh and
 * load-more listeners both call loadShips, which reads the shared pageParams into a request body
 * and hands the reply to a PageListSubscriber together with the refresh flag, the two layouts and
 * the adapter, so list and layout updates happen in that subscriber rather than here.
 */
package com.valvanix.android.fragment.user;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;


import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.adapter.UserShipItemAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.ShipService;
import com.valvanix.android.core.http.subscriber.PageListSubscriber;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;


/**
 * 我的船舶：当前用户名下的船舶
 */
@Page(name = "user_ships")
public class UserShipsFragment extends BaseFragment {

    @BindView(R.id.srl_user_ships)
    SmartRefreshLayout srl_user_ships;

    @BindView(R.id.sl_user_ships)
    StatefulLayout sl_user_ships;

    @BindView(R.id.rv_user_ships)
    RecyclerView rv_user_ships;

    UserShipItemAdapter shipItemAdapter;

    /**
     * Paging state passed to every subscriber; this class only writes pageNo, to 1, on refresh and
     * never increments it.
     */
    PageReqParams pageParams = new PageReqParams();

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("我的船舶");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitleColor(Color.parseColor("#262626"));
        // Styles the status bar in white as well, matching the title bar background set above.
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_ships;
    }

    @Override
    protected void initViews() {
        sl_user_ships.setMessageTextColor("#BFBFBF");
        sl_user_ships.setEmptyImageRes(R.drawable.ic_empty);
        sl_user_ships.setImageTint(null);

        shipItemAdapter = new UserShipItemAdapter(getContext());
        rv_user_ships.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_user_ships.setAdapter(shipItemAdapter);
    }

    @Override
    protected void firstLoadPage() {
        // Triggers the refresh listener, so the first load is loadShips(true).
        srl_user_ships.autoRefresh();
    }

    @Override
    protected void initListeners() {
        srl_user_ships.setOnRefreshListener(layout -> loadShips(true));
        srl_user_ships.setOnLoadMoreListener(layout -> loadShips(false));
    }

    /**
     * refresh 从第一页重新加载并替换列表，否则追加 pageNo 指向的下一页
     */
    private void loadShips(boolean refresh) {
        if (refresh) {
            pageParams.pageNo = 1;
        }
        JSONObject params = new JSONObject();
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        // The adapter and pageParams are passed by reference; with refresh true the body asks for
        // page 1 whatever pageNo held before.
        ScbHttpProxy.proxy(ShipService.class).userShips(params)
                .subscribeWith(new PageListSubscriber(refresh, pageParams, srl_user_ships, sl_user_ships, shipItemAdapter));
    }
}
