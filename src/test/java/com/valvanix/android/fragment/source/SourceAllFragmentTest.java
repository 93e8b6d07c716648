package com.valvanix.android.fragment.source;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.adapter.SourceItemAdapter;
import com.valvanix.android.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowPopupWindow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SourceAllFragmentTest {

    static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void explore() {
        TestSupport.startServer();
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        MainActivity a = c.get();
        SourceAllFragment f = (SourceAllFragment) a.getFragments()[0];
        RecyclerView rv = a.findViewById(R.id.sa_rv_waterfall);
        System.out.println("LOADED " + TestSupport.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0, 5000));
        SourceItemAdapter ad = (SourceItemAdapter) rv.getAdapter();
        System.out.println("COUNT " + ad.getItemCount() + " children " + rv.getChildCount());
        System.out.println("HEADER " + texts(a.findViewById(R.id.dl_source), new ArrayList<>()));
        View notice = a.findViewById(R.id.home_iv_header_notice);
        System.out.println("OVERLAY notice vis " + notice.getVisibility());
        for (String id : new String[]{"0"}) {
            View row = rv.getChildAt(0);
            System.out.println("ROW0 " + texts(row, new ArrayList<>()));
        }
        for (int i = 0; i < ad.getItemCount(); i++) System.out.print(ad.getItem(i).getString("id") + " " + ad.getItem(i).getString("shouzaiTime") + ", ");
        System.out.println();
        // load more
        com.scwang.smartrefresh.layout.SmartRefreshLayout srl = a.findViewById(R.id.sa_srl_waterfall_source);
        srl.autoLoadMore();
        TestSupport.idleUntil(() -> ad.getItemCount() > 15, 5000);
        System.out.println("AFTER LOADMORE " + ad.getItemCount());
        srl.autoLoadMore();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("AFTER LOADMORE2 " + ad.getItemCount());
        // sort
        a.findViewById(R.id.tv_sort_now).performClick();
        TestSupport.idleUntil(() -> false, 300);
        System.out.println("POPUP " + ShadowPopupWindow.class);
        android.widget.PopupWindow pw = (android.widget.PopupWindow) org.robolectric.util.ReflectionHelpers.getField(f, "selectPopupWindow");
        System.out.println("POPUP showing " + pw.isShowing() + " " + texts(pw.getContentView(), new ArrayList<>()));
        ViewGroup content = (ViewGroup) pw.getContentView();
        content.getChildAt(4).performClick();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("SORTED " + ((TextView) a.findViewById(R.id.tv_sort_now)).getText() + " showing " + pw.isShowing());
        for (int i = 0; i < ad.getItemCount(); i++) System.out.print(ad.getItem(i).getString("id") + " " + ad.getItem(i).getString("maxTons") + ", ");
        System.out.println();
        // filter
        a.findViewById(R.id.btn_source_filter).performClick();
        TestSupport.idleUntil(() -> false, 300);
        androidx.drawerlayout.widget.DrawerLayout dl = a.findViewById(R.id.dl_source);
        System.out.println("DRAWER open " + dl.isDrawerOpen(androidx.core.view.GravityCompat.END));
        ((EditText) a.findViewById(R.id.et_source_goods)).setText("黄沙");
        ((EditText) a.findViewById(R.id.et_ton_min)).setText("100");
        a.findViewById(R.id.tv_start_port_city).performClick();
        TestSupport.idleUntil(() -> false, 300);
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("PICKER " + d + " " + (d == null ? null : texts(d.getWindow().getDecorView(), new ArrayList<>())));
        List<NumberPicker> wheels = new ArrayList<>();
        collect(d.getWindow().getDecorView(), wheels);
        System.out.println("WHEELS " + wheels.size() + " " + wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()] + " " + wheels.get(1).getDisplayedValues()[wheels.get(1).getValue()]);
        findText(d.getWindow().getDecorView(), "确定").performClick();
        TestSupport.idleUntil(() -> false, 300);
        System.out.println("START CITY " + ((TextView) a.findViewById(R.id.tv_start_port_city)).getText());
        a.findViewById(R.id.tv_filter_submit).performClick();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("DRAWER open " + dl.isDrawerOpen(androidx.core.view.GravityCompat.END));
        for (int i = 0; i < ad.getItemCount(); i++) System.out.print(ad.getItem(i).getString("id") + ", ");
        System.out.println();
        ((EditText) a.findViewById(R.id.et_source_goods)).setText("金子");
        a.findViewById(R.id.tv_filter_submit).performClick();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("EMPTY " + texts(a.findViewById(R.id.sl_main), new ArrayList<>()));
        a.findViewById(R.id.tv_filter_reset).performClick();
        System.out.println("RESET " + ShadowToast.getTextOfLatestToast() + " " + ((TextView) a.findViewById(R.id.tv_start_port_city)).getText());
        a.findViewById(R.id.tv_filter_submit).performClick();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("AFTER RESET " + ad.getItemCount() + " " + texts(a.findViewById(R.id.sl_main), new ArrayList<>()).size());
        // call
        View row0 = rv.getChildAt(0);
        String bid = ad.getItem(0).getString("id");
        int before = TestSupport.server().find("sources", bid).getIntValue("contactTimes");
        row0.findViewById(R.id.tv_source_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        System.out.println("DIAL " + dial);
        TestSupport.idleUntil(() -> false, 800);
        System.out.println("CONTACT " + before + " -> " + TestSupport.server().find("sources", bid).getIntValue("contactTimes"));
        row0.performClick();
        System.out.println("ROWTAP " + shadowOf(a).getNextStartedActivity() + " app " + shadowOf(app).getNextStartedActivity());
        // notice
        notice.performClick();
        System.out.println("NOTICE " + shadowOf(a).getNextStartedActivity());
        // time on page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        ((TabLayout) a.findViewById(R.id.tl_nav_bottom)).getTabAt(2).select();
        TestSupport.idleUntil(() -> false, 1000);
        System.out.println("EVENTS " + TestSupport.server().events());
        // bid deeplink
        c.pause();
        c.newIntent(new Intent(a, MainActivity.class).setData(android.net.Uri.parse("valvanix://x?page=source_all&bid=b5")));
        c.resume();
        TestSupport.idleUntil(() -> false, 1000);
        System.out.println("BID " + shadowOf(a).getNextStartedActivity() + " tab " + ((TabLayout) a.findViewById(R.id.tl_nav_bottom)).getSelectedTabPosition());
        c.pause(); c.resume();
        TestSupport.idleUntil(() -> false, 300);
        System.out.println("BID again " + shadowOf(a).getNextStartedActivity());
        // error
        TestSupport.server().stop();
        srl.autoRefresh();
        TestSupport.idleUntil(() -> false, 3000);
        System.out.println("ERROR " + texts(a.findViewById(R.id.sl_main), new ArrayList<>()) + " toast " + ShadowToast.getTextOfLatestToast());
    }

    static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) { out.add((NumberPicker) v); return; }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static View findText(View v, String t) {
        if (v instanceof TextView && t.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View r = findText(((ViewGroup) v).getChildAt(i), t); if (r != null) return r; }
        return null;
    }
}
