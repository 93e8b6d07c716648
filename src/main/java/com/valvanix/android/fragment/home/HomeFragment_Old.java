/*
 * Home screen that shows a RecyclerView of bidding records under a collapsing AppBarLayout header,
 * which holds the user's avatar, name and a navigation bar. It loads the header from UserUtils and
 * sets up the list with SourceItemAdapter. It runs the same biddingQueryList refresh as
 * HomeFragment, started by autoRefresh at the end of initListeners, but adds no footer. An offset
 * listener on the app bar pushes the navigation bar down by a 140-pixel top margin once the header
 * is fully collapsed, and resets the margin to zero near the top. Clicks on the 'all' link, the
 * avatar and the nickname reach this class through HomeFragment_Old_ViewBinding, which also fills
 * the annotated fields.
 */
package com.valvanix.android.fragment.home;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.collection.CollUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.activity.SourceActivity;
import com.valvanix.android.adapter.SourceItemAdapter;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.BiddingService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.L;
import com.valvanix.android.utils.TokenUtils;
import com.valvanix.android.utils.UserUtils;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;

public class HomeFragment_Old extends BaseFragment {

    private static final String TAG = HomeFragment.class.getSimpleName();

    @BindView(R.id.home_tv_navbar_all)
    TextView home_tv_navbar_all;

    @BindView(R.id.home_riv_header_avatar)
    RadiusImageView home_riv_header_avatar;

    @BindView(R.id.tv_header_nickname)
    TextView tv_header_nickname;


    @BindView(R.id.home_rv_waterfall)
    RecyclerView home_rv_waterfall;

    @BindView(R.id.home_ll_navbar_shipgoods)
    RelativeLayout home_ll_navbar_shipgoods;


    @BindView(R.id.home_srl_waterfall)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.sl_main)
    StatefulLayout sl_main;
    private Badge badge;

    SourceItemAdapter sourceItemAdapter;

    @Override
    protected void initViews() {
        L.d(getClass().getSimpleName(), "initViews()");
        loadUserInfo();
        initRecyclerViewNative();

    }

    /**
     * Only when no user info is stored does the tap run TokenUtils.handleLogoutSuccess.
     */
    @OnClick({R.id.home_riv_header_avatar, R.id.tv_header_nickname})
    public void nickNameClick(View v) {
        JSONObject userInfo = UserUtils.getUserInfo();
        if (userInfo == null) {
            TokenUtils.handleLogoutSuccess();
        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        JSONObject userInfo = UserUtils.getUserInfo();
        if (userInfo == null) {
            return;
        }

        String userimg = userInfo.getString("userimg");
        String name = userInfo.getString("name");

        // The image is loaded even when userimg is blank; this screen has no text-avatar fallback.
        ImageLoader.get().loadImage(home_riv_header_avatar, userimg);
        tv_header_nickname.setText(name);
    }


    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(layout -> {
            JSONObject param = new JSONObject();
            param.put("dateSort", -1);
            param.put("pushState", 0);

            ScbHttpProxy.proxy(BiddingService.class).biddingQueryList(param)
                    .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody body) {
                            layout.finishRefresh();
                            // The list is read from the 'records' array inside data().
                            JSONArray data = body.data().getJSONArray("records");

                            List<JSONObject> datas = data.toJavaList(JSONObject.class);

                            if (CollUtil.isEmpty(datas)) {
                                // An empty result marks load-more as done and shows the empty
                                // state, while the adapter keeps its old rows hidden behind it.
                                layout.finishLoadMoreWithNoMoreData();
                                sl_main.showEmpty();
                                return;
                            }

                            sourceItemAdapter.refresh(datas);
                            sl_main.showContent();
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            layout.finishRefresh();
                            sl_main.showError(e.getMessage(), null);

                        }
                    });
        });
        //隐式刷新
        refreshLayout.autoRefresh();

    }


    @Override
    protected TitleBar initTitle() {
        return null;
    }


    @Override
    protected com.xuexiang.xpage.utils.TitleBar initTitleBar() {
        return null;
    }

    private void initRecyclerViewNative() {

        sl_main.setMessageTextColor("#BFBFBF");
        sl_main.setEmptyImageRes(0);
        sl_main.setImageTint(null);
        sl_main.setContainerGravity(Gravity.CENTER_HORIZONTAL);

        sourceItemAdapter = new SourceItemAdapter(getContext(), true);
        //声明一个线性布局管理器对象
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        //设置布局管理器
        home_rv_waterfall.setLayoutManager(layoutManager);
        // 设置适配器
        home_rv_waterfall.setAdapter(sourceItemAdapter);

        // AppBarLayout 滚动偏移监听，调整导航栏上边距
        AppBarLayout headerView = findViewById(R.id.home_appbar_layout);

        headerView.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // AppBarLayout reports zero when expanded and negative values as it collapses, so the
            // absolute value gives the distance collapsed.
            verticalOffset = Math.abs(verticalOffset);

            int navbarTopMargin = 140;

            // Skips the band between fully expanded and 140 short of full collapse, so layout
            // params are only touched near either end. For example, with a total scroll range of
            // 500, offsets 1 to 359 return here, while 0 and 360 to 500 go on.
            if (verticalOffset > 0 && verticalOffset < appBarLayout.getTotalScrollRange() - navbarTopMargin) {
                return;
            }

            // The cast needs home_ll_navbar_shipgoods to sit inside a LinearLayout; any other
            // parent's params would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) home_ll_navbar_shipgoods.getLayoutParams();

            // This check and the next one avoid a relayout when the margin already matches the
            // fully collapsed or fully expanded state.
            if (verticalOffset == appBarLayout.getTotalScrollRange() && params.topMargin == navbarTopMargin) {
                return;
            }

            if (verticalOffset == 0 && params.topMargin == 0) {
                return;
            }

            // The margin becomes 140 only at exact full collapse, and 0 otherwise. With a range of
            // 500, offset 500 gives 140, while offset 400 sets it back to 0.
            params.topMargin = appBarLayout.getTotalScrollRange() == verticalOffset ? navbarTopMargin : 0;
            home_ll_navbar_shipgoods.setLayoutParams(params);

        });

    }


    /**
     * Reached through the binding's debounced listener; opens SourceActivity with openFragment set
     * to 'source_all' in a new task.
     */
    @OnClick(R.id.home_tv_navbar_all)
    public void homeNavBarClick() {
        Intent intent = new Intent(getContext(), SourceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("openFragment", "source_all");

        ActivityUtils.startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void loadXunjiaData() {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
