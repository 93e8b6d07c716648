/*
 * Connects a WaybillDetailFragment to the views of its inflated layout through Butterknife's
 * Unbinder contract. The constructor looks up each view by resource id inside the source view and
 * stores it in a field of the fragment. It also attaches debounced click listeners to four buttons
 * that call the fragment's handler methods. unbind reverses this once, clearing the fragment's
 * view fields and detaching those listeners. Every listed id must exist in the layout, and unbind
 * may run only once per binding.
 */
package com.valvanix.android.fragment.business;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;

public class WaybillDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, which sets it to null and then uses that null to reject
   * a second unbind.
   */
  private WaybillDetailFragment target;

  /**
   * This and the three fields below keep the clickable button views so that unbind can remove
   * their listeners even after the fragment's own button fields have been cleared.
   */
  private View btnSignView;

  private View btnActionView;

  private View btnChangeView;

  private View btnReSignView;

  /**
   * source is the root of the inflated layout, and every lookup searches under it. A missing id
   * throws an IllegalStateException naming the field or method from the description string, so
   * layout and fragment must stay in step.
   */
  public WaybillDetailFragment_ViewBinding(final WaybillDetailFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps here because the same view serves both a field
    // and a click handler. The description names both, so a missing id reports each use.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btn_sign' and method 'signClick'");
    target.btn_sign = Utils.castView(view, R.id.btn_sign, "field 'btn_sign'", Button.class);
    btnSignView = view;
    // The anonymous listener captures the final target parameter, so the view holds the fragment
    // until unbind detaches it. Debouncing drops a second click that arrives before the first has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.signClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btn_action' and method 'actionClick'");
    target.btn_action = Utils.castView(view, R.id.btn_action, "field 'btn_action'", Button.class);
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btn_change' and method 'changeClick'");
    target.btn_change = Utils.castView(view, R.id.btn_change, "field 'btn_change'", Button.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_re_sign, "field 'btn_re_sign' and method 'reSignClick'");
    target.btn_re_sign = Utils.castView(view, R.id.btn_re_sign, "field 'btn_re_sign'", Button.class);
    btnReSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reSignClick();
      }
    });
    // These divider fields are typed as plain View, so the lookup needs no cast.
    target.v_line_unloadton = Utils.findRequiredView(source, R.id.v_line_unloadton, "field 'v_line_unloadton'");
    target.v_line_unloaddate = Utils.findRequiredView(source, R.id.v_line_unloaddate, "field 'v_line_unloaddate'");
    target.v_line_plan_load_date = Utils.findRequiredView(source, R.id.v_line_plan_load_date, "field 'v_line_plan_load_date'");
    target.v_line_plan_load_ton = Utils.findRequiredView(source, R.id.v_line_plan_load_ton, "field 'v_line_plan_load_ton'");
    target.v_line_loaddate = Utils.findRequiredView(source, R.id.v_line_loaddate, "field 'v_line_loaddate'");
    target.v_line_loadton = Utils.findRequiredView(source, R.id.v_line_loadton, "field 'v_line_loadton'");
    target.v_line_wbd_checktype = Utils.findRequiredView(source, R.id.v_line_wbd_checktype, "field 'v_line_wbd_checktype'");
    target.v_line_paid = Utils.findRequiredView(source, R.id.v_line_paid, "field 'v_line_paid'");
    // Each lookup and cast happens in one call, which throws if the found view is not a
    // RelativeLayout.
    target.rl_plan_load_date = Utils.findRequiredViewAsType(source, R.id.rl_plan_load_date, "field 'rl_plan_load_date'", RelativeLayout.class);
    target.rl_plan_load_ton = Utils.findRequiredViewAsType(source, R.id.rl_plan_load_ton, "field 'rl_plan_load_ton'", RelativeLayout.class);
    target.rl_loadton = Utils.findRequiredViewAsType(source, R.id.rl_loadton, "field 'rl_loadton'", RelativeLayout.class);
    target.rl_loaddate = Utils.findRequiredViewAsType(source, R.id.rl_loaddate, "field 'rl_loaddate'", RelativeLayout.class);
    target.rl_unloadton = Utils.findRequiredViewAsType(source, R.id.rl_unloadton, "field 'rl_unloadton'", RelativeLayout.class);
    target.rl_unloaddate = Utils.findRequiredViewAsType(source, R.id.rl_unloaddate, "field 'rl_unloaddate'", RelativeLayout.class);
    target.rl_wbd_checktype = Utils.findRequiredViewAsType(source, R.id.rl_wbd_checktype, "field 'rl_wbd_checktype'", RelativeLayout.class);
    target.rl_paid = Utils.findRequiredViewAsType(source, R.id.rl_paid, "field 'rl_paid'", RelativeLayout.class);
    // The text views follow the same pattern. A view of another type at one of these ids throws
    // when the fragment is bound, not when the field is first used.
    target.tv_wb_com = Utils.findRequiredViewAsType(source, R.id.tv_wb_com, "field 'tv_wb_com'", TextView.class);
    target.tv_wbd_waybillNumber = Utils.findRequiredViewAsType(source, R.id.tv_wbd_waybillNumber, "field 'tv_wbd_waybillNumber'", TextView.class);
    target.tv_wb_detail_start = Utils.findRequiredViewAsType(source, R.id.tv_wb_detail_start, "field 'tv_wb_detail_start'", TextView.class);
    target.tv_wb_detail_end = Utils.findRequiredViewAsType(source, R.id.tv_wb_detail_end, "field 'tv_wb_detail_end'", TextView.class);
    target.tv_wb_detail_goods = Utils.findRequiredViewAsType(source, R.id.tv_wb_detail_goods, "field 'tv_wb_detail_goods'", TextView.class);
    target.tv_plan_load_date = Utils.findRequiredViewAsType(source, R.id.tv_plan_load_date, "field 'tv_plan_load_date'", TextView.class);
    target.tv_plan_load_ton = Utils.findRequiredViewAsType(source, R.id.tv_plan_load_ton, "field 'tv_plan_load_ton'", TextView.class);
    target.tv_wbd_loaddate = Utils.findRequiredViewAsType(source, R.id.tv_wbd_loaddate, "field 'tv_wbd_loaddate'", TextView.class);
    target.tv_wbd_loadton = Utils.findRequiredViewAsType(source, R.id.tv_wbd_loadton, "field 'tv_wbd_loadton'", TextView.class);
    target.tv_wbd_unloaddate = Utils.findRequiredViewAsType(source, R.id.tv_wbd_unloaddate, "field 'tv_wbd_unloaddate'", TextView.class);
    target.tv_wbd_unloadton = Utils.findRequiredViewAsType(source, R.id.tv_wbd_unloadton, "field 'tv_wbd_unloadton'", TextView.class);
    target.tv_wbd_shipName = Utils.findRequiredViewAsType(source, R.id.tv_wbd_shipName, "field 'tv_wbd_shipName'", TextView.class);
    target.tv_wbd_transamount = Utils.findRequiredViewAsType(source, R.id.tv_wbd_transamount, "field 'tv_wbd_transamount'", TextView.class);
    target.tv_wbd_deposit = Utils.findRequiredViewAsType(source, R.id.tv_wbd_deposit, "field 'tv_wbd_deposit'", TextView.class);
    target.tv_wbd_checktype = Utils.findRequiredViewAsType(source, R.id.tv_wbd_checktype, "field 'tv_wbd_checktype'", TextView.class);
    target.tv_wbd_paid = Utils.findRequiredViewAsType(source, R.id.tv_wbd_paid, "field 'tv_wbd_paid'", TextView.class);
    target.tv_wbd_remark = Utils.findRequiredViewAsType(source, R.id.tv_wbd_remark, "field 'tv_wbd_remark'", TextView.class);
  }

  /**
   * The fragment's view fields are cleared before the listeners, and the whole method may run only
   * once.
   */
  @Override
  public void unbind() {
    WaybillDetailFragment target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so even if a later step throws, the binding counts as released.
    this.target = null;

    // Drops every view reference the constructor stored in the fragment, so the fragment no longer
    // points at views of a layout that is being torn down.
    target.btn_sign = null;
    target.btn_action = null;
    target.btn_change = null;
    target.btn_re_sign = null;
    target.v_line_unloadton = null;
    target.v_line_unloaddate = null;
    target.v_line_plan_load_date = null;
    target.v_line_plan_load_ton = null;
    target.v_line_loaddate = null;
    target.v_line_loadton = null;
    target.v_line_wbd_checktype = null;
    target.v_line_paid = null;
    target.rl_plan_load_date = null;
    target.rl_plan_load_ton = null;
    target.rl_loadton = null;
    target.rl_loaddate = null;
    target.rl_unloadton = null;
    target.rl_unloaddate = null;
    target.rl_wbd_checktype = null;
    target.rl_paid = null;
    target.tv_wb_com = null;
    target.tv_wbd_waybillNumber = null;
    target.tv_wb_detail_start = null;
    target.tv_wb_detail_end = null;
    target.tv_wb_detail_goods = null;
    target.tv_plan_load_date = null;
    target.tv_plan_load_ton = null;
    target.tv_wbd_loaddate = null;
    target.tv_wbd_loadton = null;
    target.tv_wbd_unloaddate = null;
    target.tv_wbd_unloadton = null;
    target.tv_wbd_shipName = null;
    target.tv_wbd_transamount = null;
    target.tv_wbd_deposit = null;
    target.tv_wbd_checktype = null;
    target.tv_wbd_paid = null;
    target.tv_wbd_remark = null;

    // The button fields are never null here, because a constructor that returns normally has set
    // all four. Removing the listeners breaks the link from each view back to the fragment
    // captured in the listener.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
    btnReSignView.setOnClickListener(null);
    btnReSignView = null;
  }
}
