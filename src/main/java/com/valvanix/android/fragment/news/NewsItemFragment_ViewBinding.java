/*
 * Connects a NewsItemFragment to the three views it uses and later releases them: the constructor
 * looks each one up by id in the given root view and stores it in the fragment's field, and unbind
 * clears those fields again. An instance can be unbound once; a second unbind throws.
 */
package com.valvanix.android.fragment.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;

public class NewsItemFragment_ViewBinding implements Unbinder {
  private NewsItemFragment target;

  @UiThread
  public NewsItemFragment_ViewBinding(NewsItemFragment target, View source) {
    this.target = target;

    target.srl_news = Utils.findRequiredViewAsType(source, R.id.srl_news, "field 'srl_news'", SmartRefreshLayout.class);
    target.sl_news = Utils.findRequiredViewAsType(source, R.id.sl_news, "field 'sl_news'", StatefulLayout.class);
    target.rv_news = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rv_news'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsItemFragment target = this.target;
    // Clearing target before the fields makes any second call stop at this check instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_news = null;
    target.sl_news = null;
    target.rv_news = null;
  }
}
