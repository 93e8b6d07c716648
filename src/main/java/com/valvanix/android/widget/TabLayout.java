/*
 * Subclass of the Material TabLayout with only the XML constructor, so it can be inflated from
 * layouts and passed to this package's mediator.
 */
package com.valvanix.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * material 的 TabLayout（Tab、OnTabSelectedListener 等成员照常可用）
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
