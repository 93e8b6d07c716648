/*
 * Butter Knife view binding for WaybillChangeStateFragment. The constructor finds the six views in
 * the inflated layout, stores them in the fragment's fields, and wires clicks on tv_date and
 * btn_action to dateClick and actionClick. unbind reverses all of this once.
 */
package com.valvanix.android.fragment.business;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class WaybillChangeStateFragment_ViewBinding implements Unbinder {
  private WaybillChangeStateFragment target;

  private View tvDateView;

  private View btnActionView;

  public WaybillChangeStateFragment_ViewBinding(final WaybillChangeStateFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so layout changes surface at bind time.
    target.tv_title_date = Utils.findRequiredViewAsType(source, R.id.tv_title_date, "field 'tv_title_date'", TextView.class);
    target.tv_title_ton = Utils.findRequiredViewAsType(source, R.id.tv_title_ton, "field 'tv_title_ton'", TextView.class);
    target.tv_title_days = Utils.findRequiredViewAsType(source, R.id.tv_title_days, "field 'tv_title_days'", TextView.class);
    // tv_date is both a field and a click target, so it is found once, cast, and also kept in
    // tvDateView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'dateClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dateClick();
      }
    });
    target.met_ton = Utils.findRequiredViewAsType(source, R.id.met_ton, "field 'met_ton'", MaterialEditText.class);
    target.met_days = Utils.findRequiredViewAsType(source, R.id.met_days, "field 'met_days'", MaterialEditText.class);
    // btn_action has no field; the reference is kept only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'actionClick'");
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick();
      }
    });
  }

  @Override
  public void unbind() {
    WaybillChangeStateFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_date = null;
    target.tv_title_ton = null;
    target.tv_title_days = null;
    target.tv_date = null;
    target.met_ton = null;
    target.met_days = null;

    // Detaching the listeners stops the views from holding the fragment through the anonymous
    // classes.
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}
