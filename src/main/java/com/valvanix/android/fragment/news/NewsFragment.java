/*
 * Shows news categories as tabs over a ViewPager2. initViews fetches the categories for MODULE,
 * and initViewPage builds one NewsItemFragment per category and links the tabs to the pager. A tab
 * listener keeps the page and tab styling in step. It also times each tab visit: pageStartTime
 * starts on resume and on every tab switch, and recordTimeOnPage posts stays longer than ten
 * seconds while a user id exists. groups, nowPosition and pageStartTime are shared across these
 * callbacks.
 */
package com.valvanix.android.fragment.news;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.activity.NewsActivity;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.enums.EventTrackPageEnum;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.loader.MiniLoadingDialogLoader;
import com.valvanix.android.core.http.service.EventTrackService;
import com.valvanix.android.core.http.service.NewsService;
import com.valvanix.android.core.http.subscriber.NoTipRequestSubscriber;
import com.valvanix.android.core.http.subscriber.TipProgressLoadingSubscriber;
import com.valvanix.android.utils.UserUtils;
import com.valvanix.android.widget.TabLayout;
import com.valvanix.android.widget.TabLayoutMediator;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.List;
import java.util.stream.Collectors;

@Page(
        name = "news"
)
public class NewsFragment extends BaseFragment {
    /**
     * Module code sent to getArticleTypes to pick which categories load.
     */
    public static final String MODULE = "1";

    @BindView(R.id.tl_nav)
    TabLayout tl_nav;
    @BindView(R.id.vp_body)
    ViewPager2 vp_body;

    /**
     * Category objects, each read for "id" and "articleType". Null until the request succeeds.
     */
    private List<JSONObject> groups;

    /**
     * Index of the selected tab. It starts at 0, matching the first tab that the mediator styles
     * as selected.
     */
    private int nowPosition;
    /**
     * elapsedRealtime in milliseconds when the current visit began. Null while paused, which stops
     * any recording.
     */
    private Long pageStartTime;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("行业资讯");

        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitleColor(Color.parseColor("#262626"));
        // Removes the title bar's left click handling.
        titleBar.setLeftClickListener(null);
        StatusBarUtils.initStatusBarStyle(this.getActivity(), false, Color.WHITE);
        return titleBar;
    }

    @Override
    protected void initViews() {
        ScbHttpProxy.proxy(NewsService.class)
                .getArticleTypes(MODULE)
                .subscribeWith(new TipProgressLoadingSubscriber<ResultBody>(new MiniLoadingDialogLoader(this.getContext())) {
                    @Override
                    protected void onSuccess(ResultBody resultBody) {
                        NewsFragment.this.groups = resultBody.dataList();
                        initViewPage();
                    }
                });
    }

    private void initViewPage() {
        // With no categories there is no adapter and no tabs, and nowPosition stays 0.
        if (CollUtil.isEmpty(groups)) {
            return;
        }

        List<Fragment> fragments = groups.stream()
                .map(s -> NewsItemFragment.newInstance(s.getString("id"), s.getString("articleType"), (articleId, readCount) -> {
                    Intent intent = new Intent(getContext(), NewsActivity.class);
                    intent.putExtra("id", articleId);
                    intent.putExtra("readCount", readCount);
                    startActivity(intent);

                }))
                .collect(Collectors.toList());

        vp_body.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Pager positions map one to one onto groups and onto the fragments built above.
                return fragments.get(position);
            }

            @Override
            public int getItemCount() {
                return fragments.size();
            }
        });

        vp_body.setOffscreenPageLimit(1);

        // The tab text is set first because updateTabTextView copies tab.getText() into the custom
        // view. Only position 0 starts out styled as selected.
        new TabLayoutMediator(tl_nav, vp_body, (tab, position) -> {
            tab.setText(groups.get(position).getString("articleType"));

            tab.setCustomView(getTabView(position));
            updateTabTextView(tab, position == 0);
        }).attach();

        tl_nav.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The old index is kept so the time is credited to the tab being left. For
                // example, 15 s on tab 0 and then selecting tab 2 posts 15 s for group 0 and
                // restarts the timer.
                int previousPosition = nowPosition;
                nowPosition = tab.getPosition();
                vp_body.setCurrentItem(tab.getPosition());

                updateTabTextView(tab, true);
                recordTimeOnPage(previousPosition);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private View getTabView(int position) {
        View tab = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, null);
        TextView tv = tab.findViewById(android.R.id.text1);
        tv.setText(groups.get(position).getString("articleType"));
        return tab;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        // Relies on the custom view set in the mediator; a tab without one would throw here.
        TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
        tv.setText(tab.getText());
        if (isSelected) {
            tv.setTextAppearance(R.style.NewsTabLayoutTextSelected);
        } else {
            tv.setTextAppearance(R.style.NewsTabLayoutTextUnSelected);
        }
    }

    private void recordTimeOnPage(Integer position){
        try {
            // This return leaves the whole method, so pageStartTime is not reset in this case.
            if (groups == null || groups.size() == 0) {
                return;
            }

            // Nothing is sent without a logged-in user id or while the timer is stopped.
            if (StrUtil.isNotBlank(UserUtils.getUserId()) && pageStartTime != null) {
                Long stayMillis = SystemClock.elapsedRealtime() - pageStartTime;
                // Only visits longer than 10 s count, and seconds are truncated; for example,
                // 12,750 ms is sent as 12.
                if (stayMillis > 10 * 1000) {
                    JSONObject jsonGroup = groups.get(position);

                    JSONObject object = new JSONObject();
                    object.put("pageName", EventTrackPageEnum.NEWS.getValue());
                    object.put("subpageName", jsonGroup.getString("articleType"));
                    object.put("longestSeconds", stayMillis / 1000);

                    // Fire-and-forget: the response is ignored, and any thrown error is swallowed
                    // by the catch below.
                    ScbHttpProxy.proxy(EventTrackService.class)
                            .timeOnPage(object)
                            .subscribeWith(new NoTipRequestSubscriber<ResultBody>(){
                                @Override
                                protected void onSuccess(ResultBody resultBody) {

                                }
                            });
                }
            }
        } catch (Exception ignored) {}

        // Restarts the timer even when nothing was sent, so the next visit is measured from this
        // moment.
        pageStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts timing the visible tab each time the fragment resumes.
        pageStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onPause() {
        // Records the current tab first, then stops the timer, so the time spent paused is never
        // counted.
        recordTimeOnPage(nowPosition);
        pageStartTime = null;
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }
}
