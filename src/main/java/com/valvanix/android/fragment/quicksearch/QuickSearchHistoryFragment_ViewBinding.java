/*
 * Binds the fragment's five view fields by id and wires taps on the cancel and clear views to
 * cancelClick and clearHistory. unbind reverses both steps, and calling it a second time throws.
 */
package com.valvanix.android.fragment.quicksearch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvanix.android.R;
import com.valvanix.android.widget.CleanableEditText;
import com.valvanix.android.widget.StatefulLayout;

public class QuickSearchHistoryFragment_ViewBinding implements Unbinder {
  private QuickSearchHistoryFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View view7f0903f7;

  private View view7f0903f8;

  @UiThread
  public QuickSearchHistoryFragment_ViewBinding(final QuickSearchHistoryFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view has another
    // type, rather than leaving a null field.
    target.et_history_keyword = Utils.findRequiredViewAsType(source, R.id.et_history_keyword, "field 'et_history_keyword'", CleanableEditText.class);
    target.lv_history_history = Utils.findRequiredViewAsType(source, R.id.lv_history_history, "field 'lv_history_history'", ListView.class);
    target.ll_history_history = Utils.findRequiredViewAsType(source, R.id.ll_history_history, "field 'll_history_history'", LinearLayout.class);
    target.gv_history_result = Utils.findRequiredViewAsType(source, R.id.gv_history_result, "field 'gv_history_result'", RecyclerView.class);
    target.sl_history_result = Utils.findRequiredViewAsType(source, R.id.sl_history_result, "field 'sl_history_result'", StatefulLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_history_cancel, "method 'cancelClick'");
    view7f0903f7 = view;
    // The debouncing listener ignores a second tap that arrives before the first one is handled,
    // so cancel or clear cannot fire twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_clear, "method 'clearHistory'");
    view7f0903f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearHistory(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickSearchHistoryFragment target = this.target;
    // A null target marks bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_history_keyword = null;
    target.lv_history_history = null;
    target.ll_history_history = null;
    target.gv_history_result = null;
    target.sl_history_result = null;

    // Removing the listeners drops their references to the fragment, so the views no longer hold
    // on to it.
    view7f0903f7.setOnClickListener(null);
    view7f0903f7 = null;
    view7f0903f8.setOnClickListener(null);
    view7f0903f8 = null;
  }
}
