/*
 * Looks up UserSourceFragment's refresh layout, stateful layout and list by id in the root view
 * and writes them into its fields; unbind reverses that once.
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

public class UserSourceFragment_ViewBinding implements Unbinder {
  private UserSourceFragment target;

  @UiThread
  public UserSourceFragment_ViewBinding(UserSourceFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field if the id is missing or the view class differs.
    target.srl_user_source = Utils.findRequiredViewAsType(source, R.id.srl_user_source, "field 'srl_user_source'", SmartRefreshLayout.class);
    target.sl_user_source = Utils.findRequiredViewAsType(source, R.id.sl_user_source, "field 'sl_user_source'", StatefulLayout.class);
    target.rv_user_source = Utils.findRequiredViewAsType(source, R.id.rv_user_source, "field 'rv_user_source'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSourceFragment target = this.target;
    // Guards against a second unbind, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared through the local copy because this.target is already null.
    target.srl_user_source = null;
    target.sl_user_source = null;
    target.rv_user_source = null;
  }
}
