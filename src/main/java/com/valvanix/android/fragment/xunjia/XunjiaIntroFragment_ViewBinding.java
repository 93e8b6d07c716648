/*
 * Looks up XunjiaIntroFragment's stateful layout, logo image and three text views by id and
 * assigns them to its fields; unbind clears all five and can run only once.
 */
package com.valvanix.android.fragment.xunjia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;

/**
 * Binds XunjiaIntroFragment's stateful layout, logo and texts by id.
 */
public class XunjiaIntroFragment_ViewBinding implements Unbinder {
  private XunjiaIntroFragment target;

  public XunjiaIntroFragment_ViewBinding(XunjiaIntroFragment target, View source) {
    this.target = target;

    // Each of the five lookups throws if its id is missing or the view is of another class, naming
    // the field in the message.
    target.sl_intro = Utils.findRequiredViewAsType(source, R.id.sl_intro, "field 'sl_intro'", StatefulLayout.class);
    target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
  }

  @Override
  public void unbind() {
    XunjiaIntroFragment target = this.target;
    // A null target means unbind already ran, since the constructor set it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sl_intro = null;
    target.iv_logo = null;
    target.tv_name = null;
    target.tv_address = null;
    target.tv_intro = null;
  }
}
