// Stand-in for SmartRefreshLayout 1.x/2.x (old package): the 3.0 kernel's layout under the old name.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called before the layout is on screen (the pages do so in initViews, before setting the listener),
     * the refresh starts as soon as it is attached, instead of after the kernel's fixed 400 ms.
     */
    @Override
    public boolean autoRefresh() {
        if (mAttachedToWindow) {
            return super.autoRefresh();
        }
        post(super::autoRefresh);
        return true;
    }
}
