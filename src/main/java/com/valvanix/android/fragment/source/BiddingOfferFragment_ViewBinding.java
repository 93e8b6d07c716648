/*
 * Attaches BiddingOfferFragment to its layout. The constructor finds the tonnage field and ship
 * field by id, stores them in the fragment, and hooks clicks on the ship field and submit button
 * to shipPickerClick and submitClick. unbind undoes all of this.
 */
package com.valvanix.android.fragment.source;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;

public class BiddingOfferFragment_ViewBinding implements Unbinder {
  private BiddingOfferFragment target;

  /**
   * Kept only so unbind can detach the listeners.
   */
  private View view7f0902a7;

  private View view7f0900b9;

  public BiddingOfferFragment_ViewBinding(final BiddingOfferFragment target, View source) {
    this.target = target;

    View view;
    target.offer_ton = Utils.findRequiredViewAsType(source, R.id.offer_ton, "field 'offer_ton'", MaterialEditText.class);
    // A required lookup throws if the id is missing. The tapped view is cast to TextView before
    // the handler gets it.
    view = Utils.findRequiredView(source, R.id.offer_ship_id, "field 'offer_ship_id' and method 'shipPickerClick'");
    target.offer_ship_id = Utils.castView(view, R.id.offer_ship_id, "field 'offer_ship_id'", TextView.class);
    view7f0902a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shipPickerClick(Utils.castParam(p0, "doClick", 0, "shipPickerClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitClick'");
    view7f0900b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  public void unbind() {
    BiddingOfferFragment target = this.target;
    // A second unbind throws, since the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offer_ton = null;
    target.offer_ship_id = null;

    view7f0902a7.setOnClickListener(null);
    view7f0902a7 = null;
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
  }
}
