/*
 * Shows the published goods in a pull-to-refresh list with empty and error states, and adds a
 * title-bar action that opens AddGoodsFragment. initViews styles the StatefulLayout and sets up
 * the RecyclerView with its adapter. initListeners installs the refresh handler, and firstLoadPage
 * starts that handler through autoRefresh, so the adapter has to exist before the first response
 * arrives. Each refresh calls selectPublishGoodsList. On success it shows either the empty view,
 * or the adapter's new items and the content view. On failure it shows the error message.
 */
package com.valvanix.android.fragment.goods;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.adapter.GoodsItemAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.ShipGoodsService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.L;
import com.valvanix.android.widget.MarginItemDecoration;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;

@Page(name = "goods")
public class GoodsFragment extends BaseFragment {

    private static final String TAG = GoodsFragment.class.getSimpleName();

    @BindView(R.id.goods_rv)
    RecyclerView goods_rv;

    @BindView(R.id.goods_srl)
    SmartRefreshLayout goods_srl;

    @BindView(R.id.sl_main)
    StatefulLayout sl_main;

    /**
     * Created in initRecyclerView and used by the refresh handler, so it is null until initViews
     * has run.
     */
    GoodsItemAdapter adapter;


    @Override
    protected TitleBar initTitle() {
        // Starts from the base title bar in immersive mode, then changes its colours to a white
        // bar with dark title and action text.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("货盘");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        // 控制titlebar颜色
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        titleBar.setActionTextColor(Color.parseColor("#262626"));


        // The '发布' text action opens AddGoodsFragment as a new page.
        TitleBar.TextAction publish = new TitleBar.TextAction("发布") {
            @Override
            public void performAction(View view) {

                openNewPage(AddGoodsFragment.class);
            }
        };

        titleBar.addAction(publish);
        return titleBar;
    }

    @Override
    protected void initViews() {
        L.d(TAG, "initViews()");
        sl_main.setMessageTextColor("#BFBFBF");
        sl_main.setEmptyImageRes(R.drawable.ic_empty);
        sl_main.setImageTint(null);

        initRecyclerView();
    }

    @Override
    protected void firstLoadPage() {
        // 进入加载
        goods_srl.autoRefresh();
    }


    @Override
    protected void initListeners() {
        goods_srl.setOnRefreshListener(layout -> {
            ScbHttpProxy.proxy(ShipGoodsService.class).selectPublishGoodsList()
                    .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody body) {
                            // The list may be null or empty, and CollUtil.isEmpty treats both as
                            // empty.
                            List<JSONObject> datas = body.dataList();

                            // The refresh indicator is finished on both the success and the error
                            // path; otherwise the spinner would stay on screen.
                            layout.finishRefresh();
                            // On an empty result the adapter keeps its previous items, and they
                            // are hidden behind the empty view.
                            if (CollUtil.isEmpty(datas)) {
                                sl_main.showEmpty();
                                return;
                            }
                            adapter.refresh(datas);
                            sl_main.showContent();
                        }

                        @Override
                        public void onError(ApiException e) {
                            // super.onError runs first so the base subscriber's error handling
                            // still happens; then the spinner stops and the message fills the
                            // error state.
                            super.onError(e);
                            layout.finishRefresh();
                            sl_main.showError(e.getMessage(), null);

                        }
                    });
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods;
    }


    private void initRecyclerView() {
        //声明一个线性布局管理器对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        //设置布局管理器
        goods_rv.setLayoutManager(layoutManager);

        adapter = new GoodsItemAdapter(getContext());
        // 设置适配器
        goods_rv.setAdapter(adapter);

        // The override gives the first item a top margin equal to the decoration's space, the 12
        // passed in, in whatever unit MarginItemDecoration uses, so the list does not start flush
        // with the top.
        goods_rv.addItemDecoration(new MarginItemDecoration(12) {
            @Override
            protected void firstItem(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                outRect.top = space;

            }
        });

    }

}
