/*
 * Stores NewsFragment's tab layout and pager from the inflated view and nulls them on unbind. Only
 * one unbind is allowed.
 */
package com.valvanix.android.fragment.news;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.valvanix.android.widget.TabLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Both views are required; a missing one fails at bind time, before initViewPage uses them.
    target.tl_nav = Utils.findRequiredViewAsType(source, R.id.tl_nav, "field 'tl_nav'", TabLayout.class);
    target.vp_body = Utils.findRequiredViewAsType(source, R.id.vp_body, "field 'vp_body'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind fails because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tl_nav = null;
    target.vp_body = null;
  }
}
