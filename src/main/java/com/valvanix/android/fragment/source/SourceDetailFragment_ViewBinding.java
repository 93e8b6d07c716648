/*
 * Connects SourceDetailFragment's annotated view fields to views in an inflated layout and routes
 * taps on the offer button to offerClick. The constructor looks up each view by id and assigns it
 * to the fragment, and unbind undoes all of that. The two must be paired, with unbind called only
 * once.
 */
package com.valvanix.android.fragment.source;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;

public class SourceDetailFragment_ViewBinding implements Unbinder {
  private SourceDetailFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's button field has been
   * cleared.
   */
  private View offerView;

  public SourceDetailFragment_ViewBinding(final SourceDetailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted string names the field in that error.
    target.tv_sd_com = Utils.findRequiredViewAsType(source, R.id.tv_sd_com, "field 'tv_sd_com'", TextView.class);
    target.tv_sd_cooper = Utils.findRequiredViewAsType(source, R.id.tv_sd_cooper, "field 'tv_sd_cooper'", TextView.class);
    target.tv_sd_check = Utils.findRequiredViewAsType(source, R.id.tv_sd_check, "field 'tv_sd_check'", TextView.class);
    target.tv_sd_contact = Utils.findRequiredViewAsType(source, R.id.tv_sd_contact, "field 'tv_sd_contact'", TextView.class);
    target.tv_sd_start = Utils.findRequiredViewAsType(source, R.id.tv_sd_start, "field 'tv_sd_start'", TextView.class);
    target.tv_sd_end = Utils.findRequiredViewAsType(source, R.id.tv_sd_end, "field 'tv_sd_end'", TextView.class);
    target.tv_sd_zsrq = Utils.findRequiredViewAsType(source, R.id.tv_sd_zsrq, "field 'tv_sd_zsrq'", TextView.class);
    target.tv_sd_ton = Utils.findRequiredViewAsType(source, R.id.tv_sd_ton, "field 'tv_sd_ton'", TextView.class);
    target.tv_sd_goods = Utils.findRequiredViewAsType(source, R.id.tv_sd_goods, "field 'tv_sd_goods'", TextView.class);
    target.tv_sd_remark = Utils.findRequiredViewAsType(source, R.id.tv_sd_remark, "field 'tv_sd_remark'", TextView.class);
    target.tv_sd_phone = Utils.findRequiredViewAsType(source, R.id.tv_sd_phone, "field 'tv_sd_phone'", TextView.class);
    target.tv_startcity = Utils.findRequiredViewAsType(source, R.id.tv_startcity, "field 'tv_startcity'", TextView.class);
    target.tv_endcity = Utils.findRequiredViewAsType(source, R.id.tv_endcity, "field 'tv_endcity'", TextView.class);
    // The button is found once as a View and then cast, so the same instance both fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_action_offer, "field 'btn_action_offer' and method 'offerClick'");
    target.btn_action_offer = Utils.castView(view, R.id.btn_action_offer, "field 'btn_action_offer'", Button.class);
    offerView = view;
    // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap does not run
    // offerClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerClick();
      }
    });
  }

  @Override
  public void unbind() {
    SourceDetailFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sd_com = null;
    target.tv_sd_cooper = null;
    target.tv_sd_check = null;
    target.tv_sd_contact = null;
    target.tv_sd_start = null;
    target.tv_sd_end = null;
    target.tv_sd_zsrq = null;
    target.tv_sd_ton = null;
    target.tv_sd_goods = null;
    target.tv_sd_remark = null;
    target.tv_sd_phone = null;
    target.tv_startcity = null;
    target.tv_endcity = null;
    target.btn_action_offer = null;

    // Removing the listener drops the listener's reference to the fragment through target.
    offerView.setOnClickListener(null);
    offerView = null;
  }
}
