/*
 * Connects a WaybillConfirmFragment to an inflated layout and disconnects it again. The
 * constructor looks up each required view in the source view, stores most of them in the
 * fragment's fields, and attaches debounced click listeners that forward taps to the fragment's
 * handler methods. unbind reverses this: it nulls the fragment's view fields, removes the four
 * click listeners and drops its own references. Each binding is meant to be constructed once and
 * unbound once; a second unbind throws.
 */
package com.valvanix.android.fragment.business;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;

public class WaybillConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound marker: unbind sets it to null, and a later unbind call fails on
   * that null.
   */
  private WaybillConfirmFragment target;

  /**
   * The four clickable views are kept here only so unbind can clear their listeners; the
   * info-confirm and back-step views have no field on the fragment, so these are their only
   * references.
   */
  private View btnSignView;
  private View btnBackListView;
  private View btnInfoConfirmView;
  private View imBackStep1View;

  public WaybillConfirmFragment_ViewBinding(final WaybillConfirmFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails immediately if the id is missing from the layout or the view is not of the
    // requested class, and the quoted field description is used in that error message.
    target.sv_confirm_step1 = Utils.findRequiredViewAsType(source, R.id.sv_confirm_step1, "field 'sv_confirm_step1'", ScrollView.class);
    target.rl_confirm_step2 = Utils.findRequiredViewAsType(source, R.id.rl_confirm_step2, "field 'rl_confirm_step2'", RelativeLayout.class);
    target.tv_st1_name = Utils.findRequiredViewAsType(source, R.id.tv_st1_name, "field 'tv_st1_name'", TextView.class);
    target.tv_st1_idcard = Utils.findRequiredViewAsType(source, R.id.tv_st1_idcard, "field 'tv_st1_idcard'", TextView.class);
    target.tv_st1_bankname = Utils.findRequiredViewAsType(source, R.id.tv_st1_bankname, "field 'tv_st1_bankname'", TextView.class);
    target.tv_st1_bankcard = Utils.findRequiredViewAsType(source, R.id.tv_st1_bankcard, "field 'tv_st1_bankcard'", TextView.class);
    target.tv_st2_waybill_no = Utils.findRequiredViewAsType(source, R.id.tv_st2_waybill_no, "field 'tv_st2_waybill_no'", TextView.class);
    target.tv_st2_goods = Utils.findRequiredViewAsType(source, R.id.tv_st2_goods, "field 'tv_st2_goods'", TextView.class);
    target.tv_st2_ton = Utils.findRequiredViewAsType(source, R.id.tv_st2_ton, "field 'tv_st2_ton'", TextView.class);
    target.tv_st2_start = Utils.findRequiredViewAsType(source, R.id.tv_st2_start, "field 'tv_st2_start'", TextView.class);
    target.tv_st2_end = Utils.findRequiredViewAsType(source, R.id.tv_st2_end, "field 'tv_st2_end'", TextView.class);
    target.tv_st2_loaddate = Utils.findRequiredViewAsType(source, R.id.tv_st2_loaddate, "field 'tv_st2_loaddate'", TextView.class);
    target.tv_st2_loaddays = Utils.findRequiredViewAsType(source, R.id.tv_st2_loaddays, "field 'tv_st2_loaddays'", TextView.class);
    target.tv_st2_unitPrice = Utils.findRequiredViewAsType(source, R.id.tv_st2_unitPrice, "field 'tv_st2_unitPrice'", TextView.class);
    target.tv_st2_transAmount = Utils.findRequiredViewAsType(source, R.id.tv_st2_transAmount, "field 'tv_st2_transAmount'", TextView.class);
    target.tv_st2_deposit = Utils.findRequiredViewAsType(source, R.id.tv_st2_deposit, "field 'tv_st2_deposit'", TextView.class);
    target.tv_st2_demurrageRate = Utils.findRequiredViewAsType(source, R.id.tv_st2_demurrageRate, "field 'tv_st2_demurrageRate'", TextView.class);
    target.tv_st2_remarkOne = Utils.findRequiredViewAsType(source, R.id.tv_st2_remarkOne, "field 'tv_st2_remarkOne'", TextView.class);
    target.tv_st2_shipNum = Utils.findRequiredViewAsType(source, R.id.tv_st2_shipNum, "field 'tv_st2_shipNum'", TextView.class);
    target.tv_st2_ship_grossTonnage = Utils.findRequiredViewAsType(source, R.id.tv_st2_ship_grossTonnage, "field 'tv_st2_ship_grossTonnage'", TextView.class);
    target.tv_st2_ship_ownerName = Utils.findRequiredViewAsType(source, R.id.tv_st2_ship_ownerName, "field 'tv_st2_ship_ownerName'", TextView.class);
    target.tv_st2_ship_idCard = Utils.findRequiredViewAsType(source, R.id.tv_st2_ship_idCard, "field 'tv_st2_ship_idCard'", TextView.class);
    target.tv_st2_payeeName = Utils.findRequiredViewAsType(source, R.id.tv_st2_payeeName, "field 'tv_st2_payeeName'", TextView.class);
    target.tv_st2_payeeMobileNo = Utils.findRequiredViewAsType(source, R.id.tv_st2_payeeMobileNo, "field 'tv_st2_payeeMobileNo'", TextView.class);
    target.tv_st2_bankName = Utils.findRequiredViewAsType(source, R.id.tv_st2_bankName, "field 'tv_st2_bankName'", TextView.class);
    target.tv_st2_bankCardNo = Utils.findRequiredViewAsType(source, R.id.tv_st2_bankCardNo, "field 'tv_st2_bankCardNo'", TextView.class);
    target.tv_st2_bankCity = Utils.findRequiredViewAsType(source, R.id.tv_st2_bankCity, "field 'tv_st2_bankCity'", TextView.class);
    target.tv_st2_remarkTwo = Utils.findRequiredViewAsType(source, R.id.tv_st2_remarkTwo, "field 'tv_st2_remarkTwo'", TextView.class);
    target.ll_st2_constants = Utils.findRequiredViewAsType(source, R.id.ll_st2_constants, "field 'll_st2_constants'", LinearLayout.class);
    // The sign button is looked up once and used twice: cast into the fragment's field and given
    // the click listener below.
    view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btn_sign' and method 'signClick'");
    target.btn_sign = Utils.castView(view, R.id.btn_sign, "field 'btn_sign'", Button.class);
    btnSignView = view;
    // ButterKnife's debouncing listener drops rapid repeated taps, so the handler runs once per
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // signClick receives the tapped view, while backListClick below is called with no
        // arguments; each call matches its handler's parameter list.
        target.signClick(p0
        );
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_list, "field 'btn_back_list' and method 'backListClick'");
    target.btn_back_list = Utils.castView(view, R.id.btn_back_list, "field 'btn_back_list'", Button.class);
    btnBackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backListClick(
        );
      }
    });
    // Bound for its click only: the fragment has no field for this button, so the view is kept
    // only in btnInfoConfirmView.
    view = Utils.findRequiredView(source, R.id.btn_info_confirm, "method 'infoConfirmClick'");
    btnInfoConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.infoConfirmClick(p0
        );
      }
    });
    // Like the info-confirm button, this back arrow is bound only for its click handler and kept
    // only in imBackStep1View.
    view = Utils.findRequiredView(source, R.id.im_back_step1, "method 'backClick'");
    imBackStep1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(
        );
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before doing anything else, so any later
    // unbind sees null and throws.
    WaybillConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor so the fragment keeps no references to the
    // views of the released layout.
    target.sv_confirm_step1 = null;
    target.rl_confirm_step2 = null;
    target.tv_st1_name = null;
    target.tv_st1_idcard = null;
    target.tv_st1_bankname = null;
    target.tv_st1_bankcard = null;
    target.tv_st2_waybill_no = null;
    target.tv_st2_goods = null;
    target.tv_st2_ton = null;
    target.tv_st2_start = null;
    target.tv_st2_end = null;
    target.tv_st2_loaddate = null;
    target.tv_st2_loaddays = null;
    target.tv_st2_unitPrice = null;
    target.tv_st2_transAmount = null;
    target.tv_st2_deposit = null;
    target.tv_st2_demurrageRate = null;
    target.tv_st2_remarkOne = null;
    target.tv_st2_shipNum = null;
    target.tv_st2_ship_grossTonnage = null;
    target.tv_st2_ship_ownerName = null;
    target.tv_st2_ship_idCard = null;
    target.tv_st2_payeeName = null;
    target.tv_st2_payeeMobileNo = null;
    target.tv_st2_bankName = null;
    target.tv_st2_bankCardNo = null;
    target.tv_st2_bankCity = null;
    target.tv_st2_remarkTwo = null;
    target.ll_st2_constants = null;
    target.btn_sign = null;
    target.btn_back_list = null;

    // Each listener is removed before its view reference is dropped; otherwise the view would keep
    // a listener that still points at the fragment.
    btnSignView.setOnClickListener(null);
    btnSignView = null;
    btnBackListView.setOnClickListener(null);
    btnBackListView = null;
    btnInfoConfirmView.setOnClickListener(null);
    btnInfoConfirmView = null;
    imBackStep1View.setOnClickListener(null);
    imBackStep1View = null;
  }
}
