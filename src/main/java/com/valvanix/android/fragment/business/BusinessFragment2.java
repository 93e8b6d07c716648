/*
 * Hosts the waybill screen: a TabSegment linked to a ViewPager, with one BusinessVpFragment per
 * entry of PageConst.WAYBILL_COLS, each created with its position as sort. tagIndex holds the
 * selected tab and indexes into fragments, the adapter's list, to reach that child. Selecting a
 * tab either forces a reload, when GlobalData holds a refresh flag for that index, or asks the
 * child for its one-time first load. The flag is cleared after a forced reload. onResume jumps to
 * a flagged tab so that a flag set elsewhere is acted on when the screen comes back.
 */
package com.valvanix.android.fragment.business;

import android.graphics.Color;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.constants.PageConst;
import com.valvanix.android.utils.GlobalData;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import java.util.List;

@Page(name = "business2")
public class BusinessFragment2 extends BaseFragment {

    @BindView(R.id.ts_business2)
    TabSegment ts_business;
    @BindView(R.id.vp_business2)
    ViewPager vp_business;
    private int tagIndex;
    private List<BaseFragment> fragments;


    @Override
    protected TitleBar initTitle() {
        // Gives an immersive white bar with a dark title; 0 is passed as the left image resource
        // so the bar carries no left image.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        titleBar.setLeftImageResource(0);
        titleBar.setTitle("我的运单");
        return titleBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件
     * fragment实现基本思路：初始化的时候，只有当前选中的页面会拉取一次数据
     */
    @Override
    protected void initViews() {
        //1. 赋值base数据
        initBaseData();
        //2. tab view pager赋值
        initTabSegment();
    }

    /**
     * 初始化所需的基础数据
     */
    private void initBaseData() {
        // Starts on the first tab; initTabSegment reads this for setCurrentItem, so it must be set
        // before that call.
        this.tagIndex = 0;
    }

    @Override
    public void onResume() {
        //当前页面可以选择展示
        Integer currentTabIndex = null;
        // fragments is null only until initTabSegment has run; once it is set the tabs already
        // exist and only the selection needs changing.
        if (fragments == null) {
            initTabSegment();
        } else {
            // Flags are checked from 3 down to 1, so if several are set the highest index is
            // shown; tab 0's flag is read only by the selection listener. selectTab can fire
            // onTabSelected, which may refresh the page and clear the flag before the check below.
            if (GlobalData.isBusinessVp3()) {
                ts_business.selectTab(3);
                currentTabIndex = 3;
            } else if (GlobalData.isBusinessVp2()) {
                ts_business.selectTab(2);
                currentTabIndex = 2;
            } else if (GlobalData.isBusinessVp1()) {
                ts_business.selectTab(1);
                currentTabIndex = 1;
            }
        }
        super.onResume();

        // 此时是处于当前页面，但是未进行展示，需要加载数据
        if (currentTabIndex != null && currentTabIndex == tagIndex) {
            // Runs only when the chosen tab is the one tagIndex records; if the listener has
            // already cleared the flag this finds nothing to do, otherwise the forced reload
            // happens here.
            refreshIfFlagged(currentTabIndex);
        }

    }

    /**
     * segment与viewpager联动初始化
     */
    private void initTabSegment() {
        FragmentAdapter<BaseFragment> adapter = new FragmentAdapter<>(getChildFragmentManager());

        // Tabs and pages are added in one loop, so tab i and page i line up and page i is created
        // with sort i.
        for (int sort = 0; sort < PageConst.WAYBILL_COLS.size(); sort++) {
            ts_business.addTab(new TabSegment.Tab(PageConst.WAYBILL_COLS.get(sort)));
            adapter.addFragment(BusinessVpFragment.newInstance(sort), PageConst.WAYBILL_COLS.get(sort));
        }

        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // destroy lists that are already loaded.
        vp_business.setOffscreenPageLimit(4);
        vp_business.setAdapter(adapter);
        // false skips the scroll animation; this is set before the tab bar is linked, so both
        // start on the same page.
        vp_business.setCurrentItem(tagIndex, false);
        ts_business.setupWithViewPager(vp_business);
        ts_business.setMode(TabSegment.MODE_FIXED);

        // refreshFragment and enforceRefresh use this list, indexing it by tagIndex and casting
        // each entry back to BusinessVpFragment.
        fragments = adapter.getFragmentList();

        ts_business.addOnTabSelectedListener(new TabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // 记录当前选中的tab，有刷新标记时强制刷新
                tagIndex = index;
                // If the new tab's flag is set, the page is force-reloaded and the flag cleared so
                // it fires once. Otherwise refreshPage loads only if that page has never loaded.
                if (index == 0 && GlobalData.isBusinessVp0()) {
                    enforceRefresh();
                    GlobalData.setBusinessVp0(false);
                } else if (index == 1 && GlobalData.isBusinessVp1()) {
                    enforceRefresh();
                    GlobalData.setBusinessVp1(false);
                } else if (index == 2 && GlobalData.isBusinessVp2()) {
                    enforceRefresh();
                    GlobalData.setBusinessVp2(false);
                } else if (index == 3 && GlobalData.isBusinessVp3()) {
                    enforceRefresh();
                    GlobalData.setBusinessVp3(false);
                } else{
                    // 正常的刷新数据
                    refreshFragment();
                }

            }

            @Override
            public void onDoubleTap(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
            }
        });
    }

    /**
     * Applies the same flag-then-clear rule as the listener, for tabs 1 to 3.
     */
    private void refreshIfFlagged(int currentTabIndex){
        if (currentTabIndex == 1 && GlobalData.isBusinessVp1()){
            enforceRefresh();
            GlobalData.setBusinessVp1(false);
        } else if (currentTabIndex == 2 && GlobalData.isBusinessVp2()) {
            enforceRefresh();
            GlobalData.setBusinessVp2(false);
        }else if (currentTabIndex == 3 && GlobalData.isBusinessVp3()){
            enforceRefresh();
            GlobalData.setBusinessVp3(false);
        }
    }

    /**
     * 刷新当前选中的页面（仅首次加载时拉取数据）
     */
    private void refreshFragment() {
        ((BusinessVpFragment) fragments.get(tagIndex)).refreshPage();
    }

    /**
     * Reloads the current page whether or not it has loaded before.
     */
    private void enforceRefresh() {
        ((BusinessVpFragment) fragments.get(tagIndex)).enforceRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_business2;
    }

}
