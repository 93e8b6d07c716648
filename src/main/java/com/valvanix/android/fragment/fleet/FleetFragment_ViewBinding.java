/*
 * Binds a FleetFragment to its layout through Butterknife's Unbinder contract, following the same
 * lookup, cast and listener pattern as the waybill binding. The fragment receives a map view, a
 * spinner, a search field and list, and a detail panel of text views, a seek bar and a stateful
 * layout. Three panel rows serve as both fields and click targets. A fourth view, the back
 * control, only gets a listener. unbind clears the fields and detaches all four listeners, and may
 * run only once.
 */
package com.valvanix.android.fragment.fleet;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.valvanix.android.R;
import com.valvanix.android.widget.CleanableEditText;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.valvanix.android.widget.StatefulLayout;

public class FleetFragment_ViewBinding implements Unbinder {
  private FleetFragment target;

  /**
   * These four fields keep the click targets so unbind can detach their listeners.
   * shipDetailBackView has no matching fragment field, so this is the only reference the binding
   * holds to it.
   */
  private View guanzhuClickView;

  private View guijiClickView;

  private View callClickView;

  private View shipDetailBackView;

  /**
   * Any id missing from source, or any view of the wrong type, throws an IllegalStateException
   * during construction. The fragment is then left partly bound.
   */
  public FleetFragment_ViewBinding(final FleetFragment target, View source) {
    this.target = target;

    View view;
    // The field name differs from its id (mv_map), so renaming either one requires updating this
    // line.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mv_map, "field 'mapView'", MapView.class);
    target.ms_nav = Utils.findRequiredViewAsType(source, R.id.ms_nav, "field 'ms_nav'", MaterialSpinner.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", CleanableEditText.class);
    target.ll_search_result = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'll_search_result'", LinearLayout.class);
    target.rv_body = Utils.findRequiredViewAsType(source, R.id.rv_body, "field 'rv_body'", RecyclerView.class);
    target.gv_shipdetail_content = Utils.findRequiredViewAsType(source, R.id.gv_shipdetail_content, "field 'gv_shipdetail_content'", GridView.class);
    target.ll_shipdetail = Utils.findRequiredViewAsType(source, R.id.ll_shipdetail, "field 'll_shipdetail'", LinearLayout.class);
    target.tv_shipdetail_shipname = Utils.findRequiredViewAsType(source, R.id.tv_shipdetail_shipname, "field 'tv_shipdetail_shipname'", TextView.class);
    target.tv_shipdetail_dunwei = Utils.findRequiredViewAsType(source, R.id.tv_shipdetail_dunwei, "field 'tv_shipdetail_dunwei'", TextView.class);
    target.tv_shipdetail_timestatus = Utils.findRequiredViewAsType(source, R.id.tv_shipdetail_timestatus, "field 'tv_shipdetail_timestatus'", TextView.class);
    target.sl_shipdetail = Utils.findRequiredViewAsType(source, R.id.sl_shipdetail, "field 'sl_shipdetail'", StatefulLayout.class);
    target.ll_shipdetail_shipline = Utils.findRequiredViewAsType(source, R.id.ll_shipdetail_shipline, "field 'll_shipdetail_shipline'", LinearLayout.class);
    target.tv_shipdetail_start = Utils.findRequiredViewAsType(source, R.id.tv_shipdetail_start, "field 'tv_shipdetail_start'", TextView.class);
    target.tv_shipdetail_end = Utils.findRequiredViewAsType(source, R.id.tv_shipdetail_end, "field 'tv_shipdetail_end'", TextView.class);
    target.sb_ship = Utils.findRequiredViewAsType(source, R.id.sb_ship, "field 'sb_ship'", SeekBar.class);
    target.tv_shipdetail_hangsu = Utils.findRequiredViewAsType(source, R.id.tv_shipdetail_hangsu, "field 'tv_shipdetail_hangsu'", TextView.class);
    // Each of the three panel rows below is cast to LinearLayout for its field. The same view also
    // gets a listener, so one failed lookup reports both uses.
    view = Utils.findRequiredView(source, R.id.ll_shipdetail_btn_guanzhu, "field 'll_shipdetail_btn_guanzhu' and method 'guanzhuClick'");
    target.ll_shipdetail_btn_guanzhu = Utils.castView(view, R.id.ll_shipdetail_btn_guanzhu, "field 'll_shipdetail_btn_guanzhu'", LinearLayout.class);
    guanzhuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the waybill handlers, these methods receive the clicked view as p0.
        target.guanzhuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shipdetail_btn_guiji, "field 'll_shipdetail_btn_guiji' and method 'guijiClick'");
    target.ll_shipdetail_btn_guiji = Utils.castView(view, R.id.ll_shipdetail_btn_guiji, "field 'll_shipdetail_btn_guiji'", LinearLayout.class);
    guijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.guijiClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shipdetail_btn_lianxi, "field 'll_shipdetail_btn_lianxi' and method 'callClick'");
    target.ll_shipdetail_btn_lianxi = Utils.castView(view, R.id.ll_shipdetail_btn_lianxi, "field 'll_shipdetail_btn_lianxi'", LinearLayout.class);
    callClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callClick(p0);
      }
    });
    // The description names only the method, because no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.iv_shipdetail_back, "method 'shipDetailClick'");
    shipDetailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shipDetailClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call finds target null and throws, because the first call cleared it before
    // anything else.
    FleetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The back view never appears in this list because the constructor never assigned it to a
    // fragment field.
    target.mapView = null;
    target.ms_nav = null;
    target.et_keyword = null;
    target.ll_search_result = null;
    target.rv_body = null;
    target.gv_shipdetail_content = null;
    target.ll_shipdetail = null;
    target.tv_shipdetail_shipname = null;
    target.tv_shipdetail_dunwei = null;
    target.tv_shipdetail_timestatus = null;
    target.sl_shipdetail = null;
    target.ll_shipdetail_shipline = null;
    target.tv_shipdetail_start = null;
    target.tv_shipdetail_end = null;
    target.sb_ship = null;
    target.tv_shipdetail_hangsu = null;
    target.ll_shipdetail_btn_guanzhu = null;
    target.ll_shipdetail_btn_guiji = null;
    target.ll_shipdetail_btn_lianxi = null;

    // Detaching the listeners releases the fragment captured by each anonymous listener. The back
    // view is released here even though it had no fragment field.
    guanzhuClickView.setOnClickListener(null);
    guanzhuClickView = null;
    guijiClickView.setOnClickListener(null);
    guijiClickView = null;
    callClickView.setOnClickListener(null);
    callClickView = null;
    shipDetailBackView.setOnClickListener(null);
    shipDetailBackView = null;
  }
}
