/*
 * Shows one company's inquiries as a paged, refreshable list. initArgs reads the company id and
 * name from the fragment arguments; the name becomes the title and the id is sent with every page
 * request. Refresh and load more both call loadPage, which resets pageNo to 1 only on refresh and
 * passes the reply, the shared pageParams, the layouts and the adapter to a PageListSubscriber.
 */
package com.valvanix.android.fragment.xunjia;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.adapter.XunjiaDetailAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.PageReqParams;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.XunjiaService;
import com.valvanix.android.core.http.subscriber.PageListSubscriber;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;


/**
 * 询价详情：one company's inquiries ("companyId" argument), paged; the title action opens the
 * company's introduction.
 */
@Page(name = "xunjiaDetail")
public class XunjiaDetailFragment extends BaseFragment {

    @BindView(R.id.srl_xunjia_detail)
    SmartRefreshLayout srl_xunjia_detail;

    @BindView(R.id.sl_xunjia_detail)
    StatefulLayout sl_xunjia_detail;

    @BindView(R.id.rv_xunjia_detail)
    RecyclerView rv_xunjia_detail;

    XunjiaDetailAdapter adapter;

    PageReqParams pageParams = new PageReqParams();

    /**
     * Read from the arguments in initArgs and sent unchanged in every list request.
     */
    private String companyId;

    private String companyName;

    @Override
    protected void initArgs() {
        companyId = getArguments().getString("companyId");
        // Only used for the title, where an absent or blank value falls back to a default.
        companyName = getArguments().getString("companyName");
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        // blankToDefault uses the default title when the name is null, empty or whitespace only;
        // for example a name of two spaces shows the default.
        titleBar.setTitle(StrUtil.blankToDefault(companyName, "询价详情"));
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xunjia_detail;
    }

    @Override
    protected void initViews() {
        sl_xunjia_detail.setMessageTextColor("#BFBFBF");
        sl_xunjia_detail.setEmptyImageRes(R.drawable.ic_empty);
        sl_xunjia_detail.setImageTint(null);
        rv_xunjia_detail.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new XunjiaDetailAdapter(getContext());
        rv_xunjia_detail.setAdapter(adapter);
    }

    @Override
    protected void firstLoadPage() {
        srl_xunjia_detail.autoRefresh();
    }

    @Override
    protected void initListeners() {
        srl_xunjia_detail.setOnRefreshListener(layout -> loadPage(true));
        srl_xunjia_detail.setOnLoadMoreListener(layout -> loadPage(false));
    }

    private void loadPage(boolean refresh) {
        if (refresh) {
            pageParams.pageNo = 1;
        }
        JSONObject params = new JSONObject();
        // The company filter goes in with the paging fields, so refresh and load more always ask
        // about the same company.
        params.put("companyId", companyId);
        params.put("pageNo", pageParams.pageNo);
        params.put("pageSize", pageParams.pageSize);
        // With refresh true the body carries pageNo 1; with false it carries whatever pageNo the
        // shared pageParams holds at that moment.
        ScbHttpProxy.proxy(XunjiaService.class).companyInquiryList(params)
                .subscribeWith(new PageListSubscriber(refresh, pageParams, srl_xunjia_detail, sl_xunjia_detail, adapter));
    }
}
