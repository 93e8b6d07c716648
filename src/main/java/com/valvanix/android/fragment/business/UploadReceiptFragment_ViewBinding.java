/*
 * Binds the picture grid and routes clicks on btn_confirm to confirmClick, undoing both on unbind.
 */
package com.valvanix.android.fragment.business;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;

public class UploadReceiptFragment_ViewBinding implements Unbinder {
  private UploadReceiptFragment target;

  private View view7f0900ae;

  public UploadReceiptFragment_ViewBinding(final UploadReceiptFragment target, View source) {
    this.target = target;

    View view;
    target.rv_pics = Utils.findRequiredViewAsType(source, R.id.rv_pics, "field 'rv_pics'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirmClick'");
    // view7f0900ae keeps the button so that unbind can detach its listener.
    view7f0900ae = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls confirmClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    UploadReceiptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_pics = null;

    // Removing the listener drops the button's reference to the fragment held by that anonymous
    // listener.
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
