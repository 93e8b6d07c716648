/*
 * Wires BusinessFragment2's tab bar and pager fields to their views by id and clears them again on
 * unbind.
 */
package com.valvanix.android.fragment.business;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.xuexiang.xui.widget.tabbar.TabSegment;

public class BusinessFragment2_ViewBinding implements Unbinder {
  private BusinessFragment2 target;

  public BusinessFragment2_ViewBinding(BusinessFragment2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout and the field types must match.
    target.ts_business = Utils.findRequiredViewAsType(source, R.id.ts_business2, "field 'ts_business'", TabSegment.class);
    target.vp_business = Utils.findRequiredViewAsType(source, R.id.vp_business2, "field 'vp_business'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BusinessFragment2 target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ts_business = null;
    target.vp_business = null;
  }
}
