/*
 * Binds BusinessVpFragment's refresh layout, stateful layout and list to their views by id, and
 * nulls them on unbind.
 */
package com.valvanix.android.fragment.business;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;

public class BusinessVpFragment_ViewBinding implements Unbinder {
  private BusinessVpFragment target;

  public BusinessVpFragment_ViewBinding(BusinessVpFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the fields are set
    // before initListeners uses srl_business.
    target.srl_business = Utils.findRequiredViewAsType(source, R.id.srl_business, "field 'srl_business'", SmartRefreshLayout.class);
    target.sl_business = Utils.findRequiredViewAsType(source, R.id.sl_business, "field 'sl_business'", StatefulLayout.class);
    target.business_rv_waterfall = Utils.findRequiredViewAsType(source, R.id.business_rv_waterfall, "field 'business_rv_waterfall'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BusinessVpFragment target = this.target;
    // Clearing target first makes any second unbind throw instead of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_business = null;
    target.sl_business = null;
    target.business_rv_waterfall = null;
  }
}
