// Stand-in for XPage's TitleBar: the bar a page may supply from initTitleBar() to sit above its content.
package com.xuexiang.xpage.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TitleBar extends LinearLayout {
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
