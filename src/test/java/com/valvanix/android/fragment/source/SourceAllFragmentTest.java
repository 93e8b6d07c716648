package com.valvanix.android.fragment.source;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.activity.MessageActivity;
import com.valvanix.android.activity.SourceActivity;
import com.valvanix.android.adapter.SourceItemAdapter;
import com.valvanix.android.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SourceAllFragmentTest {

    private ActivityController<MainActivity> c;
    private MainActivity a;
    private RecyclerView rv;
    private SourceItemAdapter list;

    /** The texts shown under a view. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    static <T extends View> List<T> find(View v, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            out.add(type.cast(v));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) v).getChildAt(i), type, text));
        }
        return out;
    }

    /** Taps 确定 on the picker dialog after turning its first wheel to index (or leaving it when -1). */
    static void pick(int index) {
        TestSupport.idleUntil(() -> false, 100);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        if (index >= 0) {
            find(root, NumberPicker.class, null).get(0).setValue(index);
        }
        find(root, TextView.class, "确定").get(0).performClick();
        TestSupport.idleUntil(() -> false, 100);
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        TestSupport.idleUntil(() -> false, 100);
    }

    /** Lets the drawer slide (frames draw nothing here). */
    private DrawerLayout drawer() {
        DrawerLayout dl = a.findViewById(R.id.dl_source);
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            dl.computeScroll();
        }
        return dl;
    }

    private List<String> ids() {
        return list.getListData().stream().map(r -> r.getString("id")).collect(Collectors.toList());
    }

    private View row(int position) {
        rv.scrollToPosition(position);
        TestSupport.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        c = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        a = c.get();
        rv = a.findViewById(R.id.sa_rv_waterfall);
        list = (SourceItemAdapter) rv.getAdapter();
        assertTrue(TestSupport.idleUntil(() -> list.getItemCount() == 15 && rv.getChildCount() > 0, 5000));
    }

    @Test
    public void sourceHallJob() {
        SourceAllFragment f = (SourceAllFragment) a.getFragments()[0];
        assertEquals("张", ((TextView) a.findViewById(R.id.home_tv_header_text_avatar)).getText().toString());
        assertEquals("张伟", ((TextView) a.findViewById(R.id.tv_header_nickname)).getText().toString());
        assertTrue(TestSupport.idleUntil(() -> ReflectionHelpers.getField(f, "badge") != null, 3000));
        View badge = ReflectionHelpers.getField(f, "badge");
        assertNotNull(badge.getParent());

        JSONObject b9 = TestSupport.server().find("sources", "b9");
        assertEquals("[浙江省 舟山市 舟山港,  → , 江西省 九江市 九江港, 黄沙, 500吨 ~ 1000吨, 受载：, " + b9.getString("shouzaiTime") + ", 截止：, "
                + b9.getString("deelLineTime") + ", 宁波海联物流有限公司, 电话, 去接单]", texts(row(0)).toString());
        assertTrue(texts(row(2)).containsAll(List.of("化肥", "不限", "已接单")));

        row(0).findViewById(R.id.tv_source_call).performClick();
        assertEquals("tel:0574-86220044", shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(TestSupport.idleUntil(() -> TestSupport.server().find("sources", "b9").getIntValue("contactTimes") == 4, 3000));
        row(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SourceActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b9", detail.getStringExtra("sourceId"));

        tap(R.id.home_iv_header_notice);
        assertNull(badge.getParent());
        assertEquals(MessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // a visit over 10 s sends its time when the tab is left; a shorter one sends nothing
        TabLayout tabs = a.findViewById(R.id.tl_nav_bottom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        tabs.getTabAt(3).view.performClick();
        tabs.getTabAt(0).view.performClick();
        tabs.getTabAt(3).view.performClick();
        TestSupport.idleUntil(() -> false, 1000);
        List<JSONObject> times = TestSupport.server().events().stream().filter(e -> "timeOnPage".equals(e.get("type"))).collect(Collectors.toList());
        assertEquals(1, times.size());
        assertEquals("货源大厅", times.get(0).getString("pageName"));
        assertTrue(times.get(0).getIntValue("longestSeconds") >= 11);

        // the deep link ?page=source_all&bid= opens that detail once
        c.pause().newIntent(new Intent(a, MainActivity.class).setData(Uri.parse("valvanix://main?page=source_all&bid=b5"))).resume();
        TestSupport.idleUntil(() -> false, 200);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals("b5", shadowOf(a).getNextStartedActivity().getStringExtra("sourceId"));
        c.pause().resume();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void pagingSortingFiltersEmptyAndError() {
        SmartRefreshLayout srl = a.findViewById(R.id.sa_srl_waterfall_source);
        srl.autoLoadMore();
        assertTrue(TestSupport.idleUntil(() -> list.getItemCount() == 22, 5000));
        srl.autoLoadMore();
        TestSupport.idleUntil(() -> false, 500);
        assertEquals(22, ids().stream().distinct().count());
        assertEquals(22, list.getItemCount());

        // the six orders, each sorting the server's whole list
        String[] fields = {"shouzaiTime", "shouzaiTime", "deelLineTime", "deelLineTime", "maxTons", "maxTons"};
        int[] dirs = {-1, 1, 1, -1, -1, 1};
        Comparator<Object> cmp = (x, y) -> x instanceof Number ? Integer.compare(((Number) x).intValue(), ((Number) y).intValue()) : x.toString().compareTo(y.toString());
        PopupWindow popup = ReflectionHelpers.getField(a.getFragments()[0], "selectPopupWindow");
        for (int i = 1; i < 6; i++) {
            tap(R.id.tv_sort_now);
            assertTrue(popup.isShowing());
            TextView item = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(i);
            item.performClick();
            assertEquals(0xFF1477F9, item.getCurrentTextColor());
            assertEquals(item.getText(), ((TextView) a.findViewById(R.id.tv_sort_now)).getText());
            String field = fields[i];
            List<Object> expected = TestSupport.server().list("sources").stream().filter(r -> r.getIntValue("pushState") == 0).map(r -> r.get(field))
                    .filter(Objects::nonNull).sorted(dirs[i] == 1 ? cmp : cmp.reversed()).limit(15).collect(Collectors.toList());
            assertTrue(field + dirs[i], TestSupport.idleUntil(() -> list.getListData().stream().map(r -> r.get(field)).collect(Collectors.toList()).equals(expected), 5000));
        }

        // the drawer's filters, as typed, reach the server
        tap(R.id.btn_source_filter);
        assertTrue(drawer().isDrawerOpen(GravityCompat.END));
        ((EditText) a.findViewById(R.id.et_source_zzg)).setText("芜湖");
        ((EditText) a.findViewById(R.id.et_source_xzg)).setText("南京");
        ((EditText) a.findViewById(R.id.et_source_goods)).setText("黄沙");
        ((EditText) a.findViewById(R.id.et_ton_min)).setText("100");
        ((EditText) a.findViewById(R.id.et_ton_max)).setText("2000");
        tap(R.id.tv_start_port_city);
        pick(-1);
        assertEquals("安徽省-芜湖市", ((TextView) a.findViewById(R.id.tv_start_port_city)).getText().toString());
        tap(R.id.tv_filter_submit);
        assertFalse(drawer().isDrawerOpen(GravityCompat.END));
        assertTrue(TestSupport.idleUntil(() -> ids().equals(List.of("b1")), 5000));

        tap(R.id.tv_end_port_city);
        pick(-1);
        tap(R.id.tv_filter_submit);
        assertTrue(TestSupport.idleUntil(() -> texts(a.findViewById(R.id.sl_main)).equals(List.of("暂无数据")), 5000));

        tap(R.id.tv_filter_reset);
        assertEquals("重置筛选", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) a.findViewById(R.id.et_source_goods)).getText().toString());
        tap(R.id.tv_filter_submit);
        assertTrue(TestSupport.idleUntil(() -> list.getItemCount() == 15 && rv.isShown(), 5000));

        TestSupport.server().stop();
        srl.autoRefresh();
        assertTrue(TestSupport.idleUntil(() -> texts(a.findViewById(R.id.sl_main)).equals(List.of("网络连接失败，请稍后重试")), 8000));
    }
}
