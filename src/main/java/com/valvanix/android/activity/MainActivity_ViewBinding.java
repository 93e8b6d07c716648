/*
 * Looks up MainActivity's pager and bottom tab bar by id in a root view, assigns them to its
 * fields, and sets them back to null on unbind.
 */
package com.valvanix.android.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.valvanix.android.widget.TabLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the root, so the ids are searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Throws if either view is missing or has a different type, naming the field in the
        // message.
        target.vp_main = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vp_main'", ViewPager2.class);
        target.tl_nav_bottom = Utils.findRequiredViewAsType(source, R.id.tl_nav_bottom, "field 'tl_nav_bottom'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because target is nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.vp_main = null;
        target.tl_nav_bottom = null;
    }
}
