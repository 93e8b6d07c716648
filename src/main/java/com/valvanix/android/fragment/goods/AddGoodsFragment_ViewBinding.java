/*
 * Constructor-time binding paired with unbind. The constructor fills the fragment's fields from
 * the layout and wires the submit view. unbind undoes both, and can run only once, so that neither
 * the fragment nor the listener keeps referencing the views.
 */
package com.valvanix.android.fragment.goods;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;

/**
 * Binds the AddGoodsFragment form fields and hooks the submit button to submitClick.
 */
public class AddGoodsFragment_ViewBinding implements Unbinder {
  private AddGoodsFragment target;

  private View viewSubmit;

  public AddGoodsFragment_ViewBinding(final AddGoodsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not an
    // EditText, so the layout and these fields must stay in step.
    target.et_goodsname = Utils.findRequiredViewAsType(source, R.id.et_goodsname, "field 'et_goodsname'", EditText.class);
    target.et_goodstonn = Utils.findRequiredViewAsType(source, R.id.et_goodstonn, "field 'et_goodstonn'", EditText.class);
    target.et_starts = Utils.findRequiredViewAsType(source, R.id.et_starts, "field 'et_starts'", EditText.class);
    target.et_ends = Utils.findRequiredViewAsType(source, R.id.et_ends, "field 'et_ends'", EditText.class);
    target.et_goodsdate = Utils.findRequiredViewAsType(source, R.id.et_goodsdate, "field 'et_goodsdate'", EditText.class);
    target.et_floatdate = Utils.findRequiredViewAsType(source, R.id.et_floatdate, "field 'et_floatdate'", EditText.class);
    target.et_remarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'et_remarks'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submitClick'");
    viewSubmit = view;
    // The debouncing listener suppresses rapid repeat taps, which helps against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddGoodsFragment target = this.target;
    // A second unbind call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_goodsname = null;
    target.et_goodstonn = null;
    target.et_starts = null;
    target.et_ends = null;
    target.et_goodsdate = null;
    target.et_floatdate = null;
    target.et_remarks = null;

    // The submit view is kept in viewSubmit only so that its listener can be removed here.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
