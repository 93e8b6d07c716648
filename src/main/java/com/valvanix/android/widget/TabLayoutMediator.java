/*
 * Wraps Material's TabLayoutMediator, built from this package's TabLayout, a ViewPager2 and a
 * strategy that configures each tab. The two are linked only once attach is called.
 */
package com.valvanix.android.widget;

import androidx.viewpager2.widget.ViewPager2;

/**
 * material 的 TabLayoutMediator（该类为 final，故转交给它）：把 TabLayout 与 ViewPager2 联动
 */
public class TabLayoutMediator {

    private final com.google.android.material.tabs.TabLayoutMediator mMediator;

    public TabLayoutMediator(TabLayout tabLayout, ViewPager2 viewPager,
                             com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy strategy) {
        mMediator = new com.google.android.material.tabs.TabLayoutMediator(tabLayout, viewPager, strategy);
    }

    public void attach() {
        // Call this after the pager has its adapter, because Material's mediator throws an
        // IllegalStateException otherwise.
        mMediator.attach();
    }
}
