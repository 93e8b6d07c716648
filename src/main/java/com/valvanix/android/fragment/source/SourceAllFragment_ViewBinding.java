/*
 * Attaches SourceAllFragment to its layout. The constructor finds each required view by id and
 * writes it into the fragment's matching field. For clickable views it also installs a debouncing
 * listener that forwards the tap to a fragment method. Three header views share nickNameClick, the
 * port-city views pass the tapped view cast to TextView, and the filter, reset and submit buttons
 * get listeners but no fields. unbind clears fields and listeners and may run only once.
 */
package com.valvanix.android.fragment.source;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class SourceAllFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind nulls it, which is how a second unbind is
   * detected.
   */
  private SourceAllFragment target;

  /**
   * Each of these holds a view that received a listener, so unbind can remove exactly those
   * listeners. Views bound without a listener are not kept.
   */
  private View view7f090455;

  private View view7f090187;

  private View view7f09018c;

  private View view7f0903f6;

  private View view7f090183;

  private View view7f090482;

  private View view7f0903e9;

  private View view7f0900b8;

  private View view7f0903ec;

  private View view7f0903ed;

  public SourceAllFragment_ViewBinding(final SourceAllFragment target, View source) {
    this.target = target;

    View view;
    // Plain lookups with no listener. findRequiredViewAsType throws if the id is missing or the
    // view has another type.
    target.et_source_zzg = Utils.findRequiredViewAsType(source, R.id.et_source_zzg, "field 'et_source_zzg'", EditText.class);
    target.et_source_xzg = Utils.findRequiredViewAsType(source, R.id.et_source_xzg, "field 'et_source_xzg'", EditText.class);
    target.et_source_goods = Utils.findRequiredViewAsType(source, R.id.et_source_goods, "field 'et_source_goods'", EditText.class);
    target.ll_source_all_filter = Utils.findRequiredViewAsType(source, R.id.ll_source_all_filter, "field 'll_source_all_filter'", RelativeLayout.class);
    target.sa_rv_waterfall = Utils.findRequiredViewAsType(source, R.id.sa_rv_waterfall, "field 'sa_rv_waterfall'", RecyclerView.class);
    // The binding goes by layout id, and this id differs from the field name; renaming the id in
    // the layout means changing this lookup.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.sa_srl_waterfall_source, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.sl_main = Utils.findRequiredViewAsType(source, R.id.sl_main, "field 'sl_main'", StatefulLayout.class);
    // One lookup serves both as the sort field and as the click target for sortsClick, which takes
    // no argument.
    view = Utils.findRequiredView(source, R.id.tv_sort_now, "field 'tv_sort_now' and method 'sortsClick'");
    target.tv_sort_now = Utils.castView(view, R.id.tv_sort_now, "field 'tv_sort_now'", TextView.class);
    view7f090455 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so the handler is not
    // run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortsClick();
      }
    });
    // The avatar image, text avatar and nickname all forward the tapped view to nickNameClick, so
    // the handler receives whichever of the three was pressed.
    view = Utils.findRequiredView(source, R.id.home_riv_header_avatar, "field 'home_riv_header_avatar' and method 'nickNameClick'");
    target.home_riv_header_avatar = Utils.castView(view, R.id.home_riv_header_avatar, "field 'home_riv_header_avatar'", RadiusImageView.class);
    view7f090187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_tv_header_text_avatar, "field 'home_tv_header_text_avatar' and method 'nickNameClick'");
    target.home_tv_header_text_avatar = Utils.castView(view, R.id.home_tv_header_text_avatar, "field 'home_tv_header_text_avatar'", TextView.class);
    view7f09018c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickNameClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_header_nickname, "field 'tv_header_nickname' and method 'nickNameClick'");
    target.tv_header_nickname = Utils.castView(view, R.id.tv_header_nickname, "field 'tv_header_nickname'", TextView.class);
    view7f0903f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickNameClick(p0);
      }
    });
    // noticeClick also receives the raw tapped view.
    view = Utils.findRequiredView(source, R.id.home_iv_header_notice, "field 'home_iv_header_notice' and method 'noticeClick'");
    target.home_iv_header_notice = Utils.castView(view, R.id.home_iv_header_notice, "field 'home_iv_header_notice'", ImageView.class);
    view7f090183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noticeClick(p0);
      }
    });
    // The drawer and the two ton-range inputs are bound without listeners.
    target.dl_source = Utils.findRequiredViewAsType(source, R.id.dl_source, "field 'dl_source'", DrawerLayout.class);
    target.et_ton_min = Utils.findRequiredViewAsType(source, R.id.et_ton_min, "field 'et_ton_min'", EditText.class);
    target.et_ton_max = Utils.findRequiredViewAsType(source, R.id.et_ton_max, "field 'et_ton_max'", EditText.class);
    // castParam checks that the tapped view is a TextView before startPortCityOnClick runs; any
    // other type throws instead of reaching the handler.
    view = Utils.findRequiredView(source, R.id.tv_start_port_city, "field 'tv_start_port_city' and method 'startPortCityOnClick'");
    target.tv_start_port_city = Utils.castView(view, R.id.tv_start_port_city, "field 'tv_start_port_city'", TextView.class);
    view7f090482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPortCityOnClick(Utils.castParam(p0, "doClick", 0, "startPortCityOnClick", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_port_city, "field 'tv_end_port_city' and method 'endPortCityOnClick'");
    target.tv_end_port_city = Utils.castView(view, R.id.tv_end_port_city, "field 'tv_end_port_city'", TextView.class);
    view7f0903e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.endPortCityOnClick(Utils.castParam(p0, "doClick", 0, "endPortCityOnClick", 0, TextView.class));
      }
    });
    // These buttons are bound only for their clicks. No fragment field is set, and only the
    // listener field keeps the view.
    view = Utils.findRequiredView(source, R.id.btn_source_filter, "method 'filterClick'");
    view7f0900b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_reset, "method 'resetClick'");
    view7f0903ec = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter_submit, "method 'submitClick'");
    view7f0903ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override
  public void unbind() {
    SourceAllFragment target = this.target;
    // Calling unbind twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to these views.
    target.et_source_zzg = null;
    target.et_source_xzg = null;
    target.et_source_goods = null;
    target.ll_source_all_filter = null;
    target.sa_rv_waterfall = null;
    target.refreshLayout = null;
    target.sl_main = null;
    target.tv_sort_now = null;
    target.home_riv_header_avatar = null;
    target.home_tv_header_text_avatar = null;
    target.tv_header_nickname = null;
    target.home_iv_header_notice = null;
    target.dl_source = null;
    target.et_ton_min = null;
    target.et_ton_max = null;
    target.tv_start_port_city = null;
    target.tv_end_port_city = null;

    // Listeners are removed before the saved views are dropped. Each listener captures the target,
    // so one left attached would keep the fragment reachable from its view.
    view7f090455.setOnClickListener(null);
    view7f090455 = null;
    view7f090187.setOnClickListener(null);
    view7f090187 = null;
    view7f09018c.setOnClickListener(null);
    view7f09018c = null;
    view7f0903f6.setOnClickListener(null);
    view7f0903f6 = null;
    view7f090183.setOnClickListener(null);
    view7f090183 = null;
    view7f090482.setOnClickListener(null);
    view7f090482 = null;
    view7f0903e9.setOnClickListener(null);
    view7f0903e9 = null;
    view7f0900b8.setOnClickListener(null);
    view7f0900b8 = null;
    view7f0903ec.setOnClickListener(null);
    view7f0903ec = null;
    view7f0903ed.setOnClickListener(null);
    view7f0903ed = null;
  }
}
