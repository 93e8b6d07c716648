/*
 * Binds the user page's views and click handlers, and later releases them. The constructor looks
 * up each view by id in the inflated layout, writes it into UserFragment's field, and attaches
 * debounced listeners that call the fragment's click methods. The views that carry listeners are
 * also kept in private fields here, so unbind() can detach them after clearing the fragment's
 * fields. The constructor runs once on a built layout, and unbind() may run only once.
 */
package com.valvanix.android.fragment.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value means the bindings have already been cleared.
   */
  private UserFragment target;

  /**
   * These View fields hold every view that got a listener, including rl_about, which has no
   * fragment field. unbind() relies on them to remove each listener.
   */
  private View avatarView;

  private View textAvatarView;

  private View nicknameView;

  private View logoutView;

  private View sourceView;

  private View shipsView;

  private View rmAccountView;

  private View editProfileView;

  private View aboutView;

  /**
   * Every lookup throws at bind time if the id is missing or the view has the wrong type, with the
   * quoted field or method description in the message.
   */
  public UserFragment_ViewBinding(final UserFragment target, View source) {
    this.target = target;

    View view;
    // The image avatar, the text avatar and the nickname all call loginClick with the tapped view,
    // so one handler covers whichever of them is visible.
    view = Utils.findRequiredView(source, R.id.riv_avatar, "field 'riv_avatar' and method 'loginClick'");
    target.riv_avatar = Utils.castView(view, R.id.riv_avatar, "field 'riv_avatar'", RadiusImageView.class);
    avatarView = view;
    // DebouncingOnClickListener filters out quick repeat taps, so a double tap does not run
    // loginClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_text_avatar, "field 'tv_text_avatar' and method 'loginClick'");
    target.tv_text_avatar = Utils.castView(view, R.id.tv_text_avatar, "field 'tv_text_avatar'", TextView.class);
    textAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'loginClick'");
    target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginClick(p0);
      }
    });
    // The phone row, phone text and version label are only found and cast; they get no click
    // handler.
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rl_logout' and method 'logoutClick'");
    target.rl_logout = Utils.castView(view, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_source, "field 'rl_source' and method 'sourceClick'");
    target.rl_source = Utils.castView(view, R.id.rl_source, "field 'rl_source'", RelativeLayout.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sourceClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ships, "field 'rl_ships' and method 'shipsClick'");
    target.rl_ships = Utils.castView(view, R.id.rl_ships, "field 'rl_ships'", RelativeLayout.class);
    shipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shipsClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_rm_account, "field 'rl_rm_account' and method 'rmAccountClick'");
    target.rl_rm_account = Utils.castView(view, R.id.rl_rm_account, "field 'rl_rm_account'", RelativeLayout.class);
    rmAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rmAccountClick(p0);
      }
    });
    // editProfile takes no parameter, so the clicked view p0 is not passed on here, unlike the
    // other handlers.
    view = Utils.findRequiredView(source, R.id.ll_edit_profile, "field 'll_edit_profile' and method 'editProfile'");
    target.ll_edit_profile = Utils.castView(view, R.id.ll_edit_profile, "field 'll_edit_profile'", LinearLayout.class);
    editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editProfile();
      }
    });
    // rl_about is found only to attach toAboutClick; the fragment has no field for it, so nothing
    // is cast.
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'toAboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAboutClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local and sets the field to null first, so a repeated unbind() call
    // throws and does not clear things twice.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a layout that has been
    // destroyed.
    target.riv_avatar = null;
    target.tv_text_avatar = null;
    target.tv_nickname = null;
    target.ll_phone = null;
    target.tv_phone = null;
    target.tv_version = null;
    target.rl_logout = null;
    target.rl_source = null;
    target.rl_ships = null;
    target.rl_rm_account = null;
    target.ll_edit_profile = null;

    // Each anonymous listener captures the fragment. Removing the listeners keeps views that live
    // longer from holding the fragment or sending it clicks after unbind.
    avatarView.setOnClickListener(null);
    avatarView = null;
    textAvatarView.setOnClickListener(null);
    textAvatarView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    sourceView.setOnClickListener(null);
    sourceView = null;
    shipsView.setOnClickListener(null);
    shipsView = null;
    rmAccountView.setOnClickListener(null);
    rmAccountView = null;
    editProfileView.setOnClickListener(null);
    editProfileView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
