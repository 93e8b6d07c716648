/*
 * Hosts the app's four main pages in a pager the user cannot swipe, switched only through a bottom
 * tab bar whose tab positions match the fragments array, the icon array and the title resource. On
 * creation it builds the pages and tabs, checks for updates, and then either runs the logout
 * handling when no user info is stored or reports a daily open event. On each resume it reads a
 * target page first from the intent's URI data and then from its extras, passes the parameters to
 * that page as arguments and selects its tab. The back key exits only on a second press.
 */
package com.valvanix.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.core.BaseActivity;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.EventTrackService;
import com.valvanix.android.core.http.subscriber.NoTipRequestSubscriber;
import com.valvanix.android.fragment.business.BusinessFragment2;
import com.valvanix.android.fragment.news.NewsFragment;
import com.valvanix.android.fragment.source.SourceAllFragment;
import com.valvanix.android.fragment.user.UserFragment;
import com.valvanix.android.utils.L;
import com.valvanix.android.utils.TokenUtils;
import com.valvanix.android.utils.UserUtils;
import com.valvanix.android.utils.XToastUtils;
import com.valvanix.android.utils.sdkinit.XUpdateInit;
import com.valvanix.android.widget.TabLayout;
import com.valvanix.android.widget.TabLayoutMediator;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xutil.XUtil;
import com.xuexiang.xutil.common.ClickUtils;

import java.util.Set;

public class MainActivity extends BaseActivity implements ClickUtils.OnClick2ExitListener {

    private static final String TAG = MainActivity.class.getSimpleName();

    @BindView(R.id.vp_main)
    ViewPager2 vp_main;
    @BindView(R.id.tl_nav_bottom)
    public TabLayout tl_nav_bottom;


    /**
     * Loaded from R.array.home_titles in initViews; it must hold at least as many entries as
     * fragments, because tabs read it by position.
     */
    private String[] mTitles;
    /**
     * Tab icons by position, in the same order as SourceAllFragment, BusinessFragment2,
     * NewsFragment and UserFragment in fragments.
     */
    private int[] mIcons = {
            R.drawable.icon_bar_home,
            R.drawable.icon_bar_waybill,
            R.drawable.icon_bar_news,
            R.drawable.icon_bar_user
    };

    /**
     * Pages by tab position; both jump methods set arguments on these entries before selecting the
     * tab.
     */
    private BaseFragment[] fragments;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the default handling never finishes the activity; ClickUtils
        // calls onRetry on the first press and onExit when a second press comes within the 2000
        // interval passed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickUtils.exitBy2Click(2000,this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        XUpdateInit.checkUpdate(this, true);

        // Without stored user info the logout handling runs; only a logged-in user triggers the
        // daily open event.
        if (UserUtils.getUserInfo() == null) {
            TokenUtils.handleLogoutSuccess();
        } else {
            recordDailyLogin();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Reads the page key from the launch extras and, for a known key, passes all extras as that
     * page's arguments. Example: page "news" gives index 2, so NewsFragment receives the bundle
     * and tab 2 is selected; an unknown key leaves index at -1 and nothing changes.
     */
    private void jumpPage() {
        Bundle bundle = this.getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        String page = bundle.getString("page");
        if (StrUtil.isBlank(page)) {
            return;
        }

        int index = -1;
        switch (page) {
            case "business2":
                index = 1;
                break;
            case "source_all":
                index = 0;
                break;
            case "news":
                index = 2;
                break;
            case "user":
                index = 3;
                break;
        }
        if (index != -1) {
            fragments[index].setArguments(bundle);
            this.tl_nav_bottom.getTabAt(index).select();
        }
    }

    /**
     * Returns the live array, not a copy, so callers get the same instances the adapter hands to
     * the pager.
     */
    public BaseFragment[] getFragments() {
        return this.fragments;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mTitles = ResUtils.getStringArray(R.array.home_titles);

        // This order fixes the tab positions and must match mIcons, mTitles and the page-to-index
        // mapping in jumpPage and jumpPageFromUri.
        fragments = new BaseFragment[]{
                new SourceAllFragment(),
                new BusinessFragment2(),
                new NewsFragment(),
                new UserFragment()
        };
        // After a recreation the adapter keeps the pages it restored (tagged "f" + position); the
        // array holds those, so arguments set on it reach the page shown.
        for (int i = 0; i < fragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("f" + i);
            if (restored != null) {
                fragments[i] = (BaseFragment) restored;
            }
        }

        vp_main.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Returns the stored instance rather than a new one, so arguments set on
                // fragments[index] belong to the page actually displayed.
                return fragments[position];
            }

            @Override
            public int getItemCount() {
                return fragments.length;
            }
        });
        // Keeps one page on each side of the current one around in addition to the visible page.
        vp_main.setOffscreenPageLimit(1);
        // 禁止用户切换界面
        vp_main.setUserInputEnabled(false);
        //初始化底部导航栏
        initNavBottom();
    }

    // 底部选项卡的视图布局加载
    private View getTabView(int position) {
        // Builds the custom tab view; position must be a valid index into both mIcons and mTitles.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab_item, null);
        ImageView image = view.findViewById(R.id.iv_lti_image1);
        image.setImageResource(mIcons[position]);
        TextView textView = view.findViewById(android.R.id.text1);
        textView.setText(mTitles[position]);
        return view;
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean bold) {
        // Expects the custom view set from getTabView, since text1 is looked up inside it.
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setText(tab.getText());
        textView.setTextAppearance(bold ? R.style.TabLayoutTextSelected : R.style.TabLayoutTextUnSelected);
    }

    /**
     * 初始化底部导航栏
     */
    private void initNavBottom() {

        //将TabLayout 与 ViewPager 绑定
        new TabLayoutMediator(tl_nav_bottom, vp_main, (tab, position) -> {
            tab.setText(mTitles[position]);
            // 添加自定义或系统内置样式
            tab.setCustomView(getTabView(position));
            // Only position 0 starts bold, because the pager opens on its first page; later
            // changes come from the selection listener below.
            updateTabTextView(tab, 0 == position);
        }).attach();

        //添加选中监听，在这里控制Tab的选中文字样式
        tl_nav_bottom.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                L.d(TAG, "onTabSelected()切换菜单栏:" + tab.getText());
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //重复选中的事件
            }
        });
    }


    /**
     * 记录用户每日登录
     */
    private void recordDailyLogin() {
        // A blank user id skips the request even when user info exists.
        final String userId = UserUtils.getUserId();
        if (StrUtil.isNotBlank(userId)) {
            JSONObject request = new JSONObject();
            // Sends an empty JSON body; the success result is ignored.
            ScbHttpProxy.proxy(EventTrackService.class).opened(request)
                    .subscribeWith(new NoTipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody body) {
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // URI data is handled before extras, so when both name a page the extras' tab is selected
        // last and wins.
        jumpPageFromUri();
        jumpPage();
        // Removing the key after jumpPage has read it stops a later resume, such as returning from
        // another screen, from jumping again; jumpPageFromUri clears the URI data for the same
        // reason.
        getIntent().removeExtra("page");
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without replacing the intent, jumpPageFromUri would keep reading the data of the first launch.
        setIntent(intent); // 重要，不设置的话拿不到新的数据
    }

    private void jumpPageFromUri() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (null == uri) {
            return;
        }
        // Cleared before any check, so each URI is consumed by a single resume even when it has no
        // usable page.
        intent.setData(null);
        String page = uri.getQueryParameter("page");
        if (StrUtil.isBlank(page)) {
            return;
        }

        int index = -1;
        switch (page) {
            case "business2":
                index = 1;
                break;
            case "source_all":
                index = 0;
                break;
            case "news":
                index = 2;
                break;
            case "user":
                index = 3;
                break;
        }
        if (index != -1) {
            Bundle bundle = new Bundle();
            // get所有参数
            Set<String> parameterNames = uri.getQueryParameterNames();
            // Every query parameter, page included, becomes a string argument; for a repeated name
            // getQueryParameter yields the first value. Example: ?page=user&id=7 gives index 3 and
            // UserFragment receives page=user and id=7.
            parameterNames.forEach(name -> {
                String value = uri.getQueryParameter(name);
                bundle.putString(name, value);
            });

            fragments[index].setArguments(bundle);
            this.tl_nav_bottom.getTabAt(index).select();
        }
    }

    @Override
    public void onRetry() {
        // First press of the two-press exit started in onKeyDown.
        XToastUtils.toast("再按一次退出程序");
    }

    @Override
    public void onExit() {
        // Second press within the interval closes the app.
        XUtil.exitApp();
    }

}
