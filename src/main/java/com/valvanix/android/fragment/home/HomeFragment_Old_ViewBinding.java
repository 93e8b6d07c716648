/*
 * Connects HomeFragment_Old to its inflated layout. Each annotated field is looked up by id and
 * cast to its declared type. The 'all' link gets a click listener that calls homeNavBarClick, and
 * the avatar and nickname get listeners that call nickNameClick. The clickable views are also kept
 * in their own fields, because unbind has to remove those listeners after it has nulled the
 * fragment's fields. A missing or mistyped view makes the constructor throw with the field
 * description, and unbind may run only once.
 */
package com.valvanix.android.fragment.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class HomeFragment_Old_ViewBinding implements Unbinder {
  private HomeFragment_Old target;

  /**
   * This field and the next two are kept only so unbind can detach the click listener set on each
   * view.
   */
  private View navbarAllView;

  private View avatarView;

  private View nicknameView;

  @UiThread
  public HomeFragment_Old_ViewBinding(final HomeFragment_Old target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are called separately here, instead of findRequiredViewAsType,
    // so the same View can fill the field and also take the listener.
    view = Utils.findRequiredView(source, R.id.home_tv_navbar_all, "field 'home_tv_navbar_all' and method 'homeNavBarClick'");
    target.home_tv_navbar_all = Utils.castView(view, R.id.home_tv_navbar_all, "field 'home_tv_navbar_all'", TextView.class);
    navbarAllView = view;
    // DebouncingOnClickListener lets one tap through and ignores further taps until its re-enable
    // post has run on the main thread, so a quick double tap fires homeNavBarClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeNavBarClick();
      }
    });
    target.home_rv_waterfall = Utils.findRequiredViewAsType(source, R.id.home_rv_waterfall, "field 'home_rv_waterfall'", RecyclerView.class);
    target.home_ll_navbar_shipgoods = Utils.findRequiredViewAsType(source, R.id.home_ll_navbar_shipgoods, "field 'home_ll_navbar_shipgoods'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_srl_waterfall, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sl_main = Utils.findRequiredViewAsType(source, R.id.sl_main, "field 'sl_main'", StatefulLayout.class);
    view = Utils.findRequiredView(source, R.id.home_riv_header_avatar, "field 'home_riv_header_avatar' and method 'nickNameClick'");
    target.home_riv_header_avatar = Utils.castView(view, R.id.home_riv_header_avatar, "field 'home_riv_header_avatar'", RadiusImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_nickname, "field 'tv_header_nickname' and method 'nickNameClick'");
    target.tv_header_nickname = Utils.castView(view, R.id.tv_header_nickname, "field 'tv_header_nickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickNameClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment_Old target = this.target;
    // Nulling target before clearing anything makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_tv_navbar_all = null;
    target.home_rv_waterfall = null;
    target.home_ll_navbar_shipgoods = null;
    target.refreshLayout = null;
    target.sl_main = null;
    target.home_riv_header_avatar = null;
    target.tv_header_nickname = null;

    // The anonymous listeners capture target, so they are removed to stop the views keeping the
    // fragment reachable after unbind.
    navbarAllView.setOnClickListener(null);
    navbarAllView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
  }
}
