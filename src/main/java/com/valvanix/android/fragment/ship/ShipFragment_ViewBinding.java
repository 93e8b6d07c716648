/*
 * Fills ShipFragment's three view fields from a root view by id and clears them on unbind, after
 * which the binding cannot be unbound again.
 */
package com.valvanix.android.fragment.ship;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;

/**
 * Binds ShipFragment's refresh layout, stateful layout and list by id.
 */
public class ShipFragment_ViewBinding implements Unbinder {
  private ShipFragment target;

  public ShipFragment_ViewBinding(ShipFragment target, View source) {
    this.target = target;

    // A required lookup: if the id is missing or the view is not of the given class, it throws,
    // and the quoted field name appears in the message.
    target.srl_ship = Utils.findRequiredViewAsType(source, R.id.srl_ship, "field 'srl_ship'", SmartRefreshLayout.class);
    target.sl_ship = Utils.findRequiredViewAsType(source, R.id.sl_ship, "field 'sl_ship'", StatefulLayout.class);
    target.rv_ship = Utils.findRequiredViewAsType(source, R.id.rv_ship, "field 'rv_ship'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_ship = null;
    target.sl_ship = null;
    target.rv_ship = null;
  }
}
