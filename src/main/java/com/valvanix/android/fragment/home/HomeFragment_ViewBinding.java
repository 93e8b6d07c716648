/*
 * The constructor fills the HomeFragment fields from the layout and installs click listeners,
 * keeping each clickable view in its own field so unbind can detach its listener later. unbind
 * clears the target reference first, which makes a second call throw. It then nulls all seven
 * bound fields and removes the three listeners.
 */
package com.valvanix.android.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

/**
 * Binds the HomeFragment header, list and state views, and sends taps on the avatar, nickname and
 * text avatar to nickNameClick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View avatarView;

  private View nicknameView;

  private View textAvatarView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // For clickable views the view is found once, and castView then checks its type for the field,
    // so the same instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.home_riv_header_avatar, "field 'home_riv_header_avatar' and method 'nickNameClick'");
    target.home_riv_header_avatar = Utils.castView(view, R.id.home_riv_header_avatar, "field 'home_riv_header_avatar'", RadiusImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so nickNameClick receives whichever of the three header
        // views was tapped.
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
    // The notice icon is bound as a field only; no click handling is attached to it here.
    target.home_iv_header_notice = Utils.findRequiredViewAsType(source, R.id.home_iv_header_notice, "field 'home_iv_header_notice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_tv_header_text_avatar, "field 'home_tv_header_text_avatar' and method 'nickNameClick'");
    target.home_tv_header_text_avatar = Utils.castView(view, R.id.home_tv_header_text_avatar, "field 'home_tv_header_text_avatar'", TextView.class);
    textAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickNameClick(p0);
      }
    });
    // home_rv_waterfall is bound as a ListView, so the view with this id in the layout must be
    // one.
    target.home_rv_waterfall = Utils.findRequiredViewAsType(source, R.id.home_rv_waterfall, "field 'home_rv_waterfall'", ListView.class);
    // The field name differs from its id: refreshLayout is the view with id home_srl_waterfall.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_srl_waterfall, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sl_main = Utils.findRequiredViewAsType(source, R.id.sl_main, "field 'sl_main'", StatefulLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_riv_header_avatar = null;
    target.tv_header_nickname = null;
    target.home_iv_header_notice = null;
    target.home_tv_header_text_avatar = null;
    target.home_rv_waterfall = null;
    target.refreshLayout = null;
    target.sl_main = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into this target.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    textAvatarView.setOnClickListener(null);
    textAvatarView = null;
  }
}
