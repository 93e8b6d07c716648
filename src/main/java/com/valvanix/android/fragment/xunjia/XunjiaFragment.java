/*
 * Lists companies from XunjiaService.companyList as a paged, refreshable list and opens a
 * company's inquiries when a row is tapped. loadPage resets pageNo to 1 on refresh and passes the
 * reply, the shared pageParams, the layouts and the adapter to a PageListSubscriber. Taps are not
 * wired through the adapter; instead each row view gets a click listener when it is attached,
 * which reads the row's JSON from the view's tag and starts XunjiaActivity with it.
 */
package com.valvanix.android.fragment.xunjia;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;


import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.activity.XunjiaActivity;
import com.valvanix.android.adapter.XunjiaAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.enums.XunjiaOpenTypeEnum;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.XunjiaService;
import com.valvanix.android.core.http.subscriber.PageListSubscriber;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;


/**
 * 询价：companies with open inquiries, paged; a row opens that company's inquiries.
 */
@Page(name = "xunjia")
public class XunjiaFragment extends BaseFragment {

    @BindView(R.id.srl_xunjia)
    SmartRefreshLayout srl_xunjia;

    @BindView(R.id.sl_xunjia)
    StatefulLayout sl_xunjia;

    @BindView(R.id.rv_xunjia)
    RecyclerView rv_xunjia;

    XunjiaAdapter adapter;

    PageReqParams pageParams = new PageReqParams();

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("询价");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xunjia;
    }

    @Override
    protected void initViews() {
        sl_xunjia.setMessageTextColor("#BFBFBF");
        sl_xunjia.setEmptyImageRes(R.drawable.ic_empty);
        sl_xunjia.setImageTint(null);
        rv_xunjia.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new XunjiaAdapter(getContext());
        rv_xunjia.setAdapter(adapter);
    }

    @Override
    protected void firstLoadPage() {
        srl_xunjia.autoRefresh();
    }

    @Override
    protected void initListeners() {
        srl_xunjia.setOnRefreshListener(layout -> loadPage(true));
        srl_xunjia.setOnLoadMoreListener(layout -> loadPage(false));
        // RecyclerView reuses row views, so the listener is set again on every attach; it reads
        // the tag when clicked, so it always uses the row currently bound to that view.
        rv_xunjia.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // XunjiaAdapter keeps the row's JSON in the item view's tag.
                view.setOnClickListener(v -> openDetail((JSONObject) v.getTag()));
            }

            // Nothing to undo on detach: the listener stays on the view and is replaced at its
            // next attach.
            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
    }

    /**
     * Passes the row's id and companyName as extras under the same key names XunjiaDetailFragment
     * reads from its arguments, plus the DETAIL open type.
     */
    private void openDetail(JSONObject row) {
        Intent intent = new Intent(getContext(), XunjiaActivity.class);
        intent.putExtra("openType", XunjiaOpenTypeEnum.DETAIL.getValue());
        intent.putExtra("companyId", row.getString("id"));
        intent.putExtra("companyName", row.getString("companyName"));
        startActivity(intent);
    }

    private void loadPage(boolean refresh) {
        if (refresh) {
            pageParams.pageNo = 1;
        }
        JSONObject params = new JSONObject();
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        // Only paging fields are sent; the company list carries no filter.
        ScbHttpProxy.proxy(XunjiaService.class).companyList(params)
                .subscribeWith(new PageListSubscriber(refresh, pageParams, srl_xunjia, sl_xunjia, adapter));
    }
}
