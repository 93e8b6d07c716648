/*
 * Populates XunjiaDetailFragment's refresh layout, stateful layout and list fields by id from the
 * given root view, and nulls them again on unbind.
 */
package com.valvanix.android.fragment.xunjia;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;

/**
 * Binds XunjiaDetailFragment's refresh layout, stateful layout and list by id.
 */
public class XunjiaDetailFragment_ViewBinding implements Unbinder {
  private XunjiaDetailFragment target;

  public XunjiaDetailFragment_ViewBinding(XunjiaDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the found view is not of the given class; the
    // quoted text names the field in that message.
    target.srl_xunjia_detail = Utils.findRequiredViewAsType(source, R.id.srl_xunjia_detail, "field 'srl_xunjia_detail'", SmartRefreshLayout.class);
    target.sl_xunjia_detail = Utils.findRequiredViewAsType(source, R.id.sl_xunjia_detail, "field 'sl_xunjia_detail'", StatefulLayout.class);
    target.rv_xunjia_detail = Utils.findRequiredViewAsType(source, R.id.rv_xunjia_detail, "field 'rv_xunjia_detail'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XunjiaDetailFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_xunjia_detail = null;
    target.sl_xunjia_detail = null;
    target.rv_xunjia_detail = null;
  }
}
