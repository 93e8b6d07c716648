/*
 * Writes XunjiaFragment's refresh layout, stateful layout and list into its fields by id and
 * clears them on unbind; the binding can be unbound only once.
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
 * Binds XunjiaFragment's refresh layout, stateful layout and list by id.
 */
public class XunjiaFragment_ViewBinding implements Unbinder {
  private XunjiaFragment target;

  public XunjiaFragment_ViewBinding(XunjiaFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, with the quoted field name in the
    // message.
    target.srl_xunjia = Utils.findRequiredViewAsType(source, R.id.srl_xunjia, "field 'srl_xunjia'", SmartRefreshLayout.class);
    target.sl_xunjia = Utils.findRequiredViewAsType(source, R.id.sl_xunjia, "field 'sl_xunjia'", StatefulLayout.class);
    target.rv_xunjia = Utils.findRequiredViewAsType(source, R.id.rv_xunjia, "field 'rv_xunjia'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    XunjiaFragment target = this.target;
    // target becomes null after the first unbind, so a repeat call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_xunjia = null;
    target.sl_xunjia = null;
    target.rv_xunjia = null;
  }
}
