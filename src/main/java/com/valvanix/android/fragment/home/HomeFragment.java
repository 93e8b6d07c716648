/*
 * Home screen that shows the signed-in user's avatar and name above a pull-to-refresh ListView of
 * bidding records, with empty and error states. initViews fills the header from UserUtils and
 * attaches SourceItemAdapter. initListeners installs the refresh handler and calls autoRefresh at
 * once, which requests biddingQueryList with a fixed date sort and push state. The first non-empty
 * result also adds a footer whose link opens SourceActivity on the full source list; goAll records
 * that the footer exists. Both title hooks return null, so this page supplies no title bar.
 */
package com.valvanix.android.fragment.home;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.List;

@Page(name = "home")
public class HomeFragment extends BaseFragment {

    private static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Non-null once the footer has been added; this is the only guard against adding the footer
     * twice to the same ListView.
     */
    private TextView goAll;

    @BindView(R.id.home_riv_header_avatar)
    RadiusImageView home_riv_header_avatar;
    @BindView(R.id.tv_header_nickname)
    TextView tv_header_nickname;
    @BindView(R.id.home_iv_header_notice)
    ImageView home_iv_header_notice;
    @BindView(R.id.home_tv_header_text_avatar)
    TextView home_tv_header_text_avatar;

    @BindView(R.id.home_rv_waterfall)
    ListView home_rv_waterfall;

    @BindView(R.id.home_srl_waterfall)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.sl_main)
    StatefulLayout sl_main;

    SourceItemAdapter sourceItemAdapter;

    @Override
    protected void initViews() {
        L.d(getClass().getSimpleName(), "initViews()");
        loadUserInfo();
        initRecyclerViewNative();

    }

    /**
     * Tapping the avatar, text avatar or nickname runs TokenUtils.handleLogoutSuccess only when no
     * user info is stored. When a user is present the tap does nothing.
     */
    @OnClick({R.id.home_riv_header_avatar, R.id.tv_header_nickname, R.id.home_tv_header_text_avatar})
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

        // A text avatar is used only when there is no image URL but a name exists. It shows the
        // first character of the name and hides the image view; for example, the name 'Wang' shows
        // 'W'. In every other case, including both values blank, userimg is passed to the image
        // loader as it is.
        if (StrUtil.isBlank(userimg) && StrUtil.isNotBlank(name)) {
            String txt = name.substring(0, 1);
            home_tv_header_text_avatar.setText(txt);
            home_riv_header_avatar.setVisibility(View.GONE);
            home_tv_header_text_avatar.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.get().loadImage(home_riv_header_avatar, userimg);
        }
        // Runs in both branches, so a null name leaves the nickname text empty.
        tv_header_nickname.setText(name);
    }


    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(layout -> {
            JSONObject param = new JSONObject();
            // Only these two filters are sent and no page number is added, so every refresh
            // repeats the same query.
            param.put("dateSort", -1);
            param.put("pushState", 0);

            ScbHttpProxy.proxy(BiddingService.class).biddingQueryList(param)
                    .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody body) {
                            layout.finishRefresh();
                            // The list is expected under the 'records' key of data().
                            JSONArray data = body.data().getJSONArray("records");

                            List<JSONObject> datas = data.toJavaList(JSONObject.class);

                            if (CollUtil.isEmpty(datas)) {
                                // An empty result also marks load-more as finished with no more
                                // data. The empty state is then shown while the adapter keeps its
                                // previous rows behind it.
                                layout.finishLoadMoreWithNoMoreData();
                                sl_main.showEmpty();
                                return;
                            }

                            sourceItemAdapter.refresh(datas);
                            sl_main.showContent();

                            // Called after each non-empty result, but addGoAll returns early once
                            // the footer exists.
                            addGoAll();
                        }

                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            layout.finishRefresh();
                            sl_main.showError(e.getMessage(), null);
                        }
                    });
        });

        // Starting a refresh right after the listener is set makes the first load happen during
        // setup, with no user action.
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
        // Zero is passed as the empty-image resource, where GoodsFragment passes ic_empty.
        sl_main.setEmptyImageRes(0);
        sl_main.setImageTint(null);
        sl_main.setContainerGravity(Gravity.CENTER_HORIZONTAL);

        sourceItemAdapter = new SourceItemAdapter(getContext(), true);

        home_rv_waterfall.setAdapter(sourceItemAdapter);
    }

    final void addGoAll() {
        if (goAll != null) {
            return;
        }
        // Inflated with a null root, so the layout_ attributes on the footer's root element are
        // not applied.
        View foot = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_list_footer, null);

        goAll = foot.findViewById(R.id.tv_foot_goall);

        goAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeNavBarClick();
            }
        });
        // A ListView footer sits after the last adapter row and scrolls with the list.
        home_rv_waterfall.addFooterView(foot);
    }


    public void homeNavBarClick() {
        // The openFragment extra carries 'source_all' for SourceActivity to act on.
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed even if the context used is not an
        // Activity.
        Intent intent = new Intent(getContext(), SourceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("openFragment", "source_all");

        ActivityUtils.startActivity(intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The footer belonged to the old list, so the next view's first result adds it again.
        goAll = null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }
}
