// Stand-in for XUI's TabSegment: material's TabLayout with XUI's tab and index-based listener forms.
package com.xuexiang.xui.widget.tabbar;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

public class TabSegment extends TabLayout {

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTab(Tab tab) {
        addTab(newTab().setText(tab.mText));
    }

    /**
     * MODE_FIXED or MODE_SCROLLABLE
     */
    public void setMode(int mode) {
        setTabMode(mode);
    }

    public void selectTab(int index) {
        TabLayout.Tab tab = getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                listener.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                listener.onTabUnselected(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                listener.onTabReselected(tab.getPosition());
            }
        });
    }

    public static class Tab {
        private final CharSequence mText;

        public Tab(CharSequence text) {
            mText = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        /**
         * Never called in this stub, because the wrapper passes on only the other three callbacks;
         * XUI's TabSegment calls it when a tab is tapped twice quickly.
         */
        void onDoubleTap(int index);
    }
}
