/*
 * Finds the three views GoodsFragment marks with @BindView in the inflated layout and assigns them
 * to its fields; unbind clears those fields again. If a view is missing or has another type, the
 * lookup throws an exception that names the field. unbind may run only once per binding.
 */
package com.valvanix.android.fragment.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;

public class GoodsFragment_ViewBinding implements Unbinder {
  private GoodsFragment target;

  @UiThread
  public GoodsFragment_ViewBinding(GoodsFragment target, View source) {
    this.target = target;

    target.goods_rv = Utils.findRequiredViewAsType(source, R.id.goods_rv, "field 'goods_rv'", RecyclerView.class);
    target.goods_srl = Utils.findRequiredViewAsType(source, R.id.goods_srl, "field 'goods_srl'", SmartRefreshLayout.class);
    target.sl_main = Utils.findRequiredViewAsType(source, R.id.sl_main, "field 'sl_main'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsFragment target = this.target;
    // Nulling target first makes a second unbind fail here instead of touching a detached
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goods_rv = null;
    target.goods_srl = null;
    target.sl_main = null;
  }
}
