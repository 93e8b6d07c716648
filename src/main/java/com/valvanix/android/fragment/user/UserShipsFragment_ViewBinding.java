/*
 * Binds UserShipsFragment's refresh layout, stateful layout and list from a root view by id, and
 * unbind sets the same three fields back to null.
 */
package com.valvanix.android.fragment.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;

public class UserShipsFragment_ViewBinding implements Unbinder {
  private UserShipsFragment target;

  @UiThread
  public UserShipsFragment_ViewBinding(UserShipsFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another class; the quoted field name is only used
    // in that error message.
    target.srl_user_ships = Utils.findRequiredViewAsType(source, R.id.srl_user_ships, "field 'srl_user_ships'", SmartRefreshLayout.class);
    target.sl_user_ships = Utils.findRequiredViewAsType(source, R.id.sl_user_ships, "field 'sl_user_ships'", StatefulLayout.class);
    target.rv_user_ships = Utils.findRequiredViewAsType(source, R.id.rv_user_ships, "field 'rv_user_ships'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserShipsFragment target = this.target;
    // The constructor set target to a fragment, so null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_user_ships = null;
    target.sl_user_ships = null;
    target.rv_user_ships = null;
  }
}
