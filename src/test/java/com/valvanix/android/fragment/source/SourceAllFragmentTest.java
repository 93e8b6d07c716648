/*
 * Tests the source hall on MainActivity's first tab under Robolectric against TestSupport's local
 * server. setUp signs in, launches MainActivity from the launcher intent and waits for the first
 * page of 15 sources. The job test covers row content, calling, opening details, the notice badge,
 * time-on-page events, a deep link and refreshed rows. The second test covers paging, the five
 * sort orders, the drawer's filters, the empty state and the network error. The static helpers
 * wheel and pick work the city picker dialog, and drawerOpen steps the drawer animation by hand.
 */
package com.valvanix.android.fragment.source;

import android.app.Application;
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
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SourceAllFragmentTest {

    private ActivityController<MainActivity> c;
    private MainActivity a;
    private RecyclerView rv;
    private SourceItemAdapter list;

    static NumberPicker wheel(View v) {
        // Depth-first search that stops descending once v itself is a NumberPicker; it returns the
        // first picker in child order, or null.
        for (int i = 0; !(v instanceof NumberPicker) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return v instanceof NumberPicker ? (NumberPicker) v : null;
    }

    /** On the open picker: turns the first wheel to index (-1 leaves it) and taps 确定. */
    static void pick(int index) {
        // Idling first lets the picker dialog finish showing before its views are searched.
        TestSupport.idleUntil(() -> false, 100);
        // Two parents up from the first wheel is the picker's content; its first child holds the
        // buttons, and the one at index 2 is the confirm tap.
        ViewGroup content = (ViewGroup) wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getParent().getParent();
        if (index >= 0) {
            wheel(content).setValue(index);
        }
        ((ViewGroup) content.getChildAt(0)).getChildAt(2).performClick();
        TestSupport.idleUntil(() -> false, 100);
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        TestSupport.idleUntil(() -> false, 100);
    }

    /** Lets the drawer slide: nothing draws frames here. */
    private boolean drawerOpen() {
        DrawerLayout dl = a.findViewById(R.id.dl_source);
        // 40 steps of 20 ms run 800 ms of clock, and each computeScroll moves the drawer one
        // animation step.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            dl.computeScroll();
        }
        return dl.isDrawerOpen(GravityCompat.END);
    }

    private View row(int position) {
        return TestSupport.holder(rv, position).itemView;
    }

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent opens MainActivity the way a normal app start does.
        c = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        a = c.get();
        rv = a.findViewById(R.id.sa_rv_waterfall);
        list = (SourceItemAdapter) rv.getAdapter();
        // The test needs both the 15 loaded items and at least one bound row view.
        assertTrue(TestSupport.idleUntil(() -> list.getItemCount() == 15 && rv.getChildCount() > 0, 5000));
    }

    @Test
    public void sourceHallJob() {
        // The drawer's text starts with the signed-in user's header.
        assertTrue(TestSupport.shownText(a.findViewById(R.id.dl_source)).startsWith("张张伟"));
        // badge is a private field that is set once the unread count arrives; its parent shows
        // that it is attached.
        assertTrue(TestSupport.idleUntil(() -> ReflectionHelpers.getField(a.getFragments()[0], "badge") != null, 3000));
        View badge = ReflectionHelpers.getField(a.getFragments()[0], "badge");
        assertNotNull(badge.getParent());

        JSONObject b9 = TestSupport.server().find("sources", "b9");
        // The two times come from the server record, so the expected text matches whatever the
        // data holds.
        assertEquals("浙江省 舟山市 舟山港 → 江西省 九江市 九江港黄沙500吨 ~ 1000吨受载：" + b9.getString("shouzaiTime") + "截止：" + b9.getString("deelLineTime")
                + "宁波海联物流有限公司电话去接单", TestSupport.shownText(row(0)));
        assertTrue(TestSupport.shownText(row(2)).matches(".*化肥不限.*已接单"));

        row(0).findViewById(R.id.tv_source_call).performClick();
        assertEquals("tel:0574-86220044", shadowOf(a).getNextStartedActivity().getDataString());
        // A call starts the dialer and also reports the contact, raising contactTimes to 4 on the
        // server.
        assertTrue(TestSupport.idleUntil(() -> TestSupport.server().find("sources", "b9").getIntValue("contactTimes") == 4, 3000));
        row(0).performClick();
        assertEquals("b9", shadowOf(a).getNextStartedActivity().getStringExtra("sourceId"));

        tap(R.id.home_iv_header_notice);
        // Opening the notices detaches the badge.
        assertNull(badge.getParent());
        assertEquals(MessageActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // a visit over 10 s sends its time when the tab is left; a shorter one sends nothing
        TabLayout tabs = a.findViewById(R.id.tl_nav_bottom);
        // After 11 s on tab 0, moving through tabs 3, 0 and 3 sends one visit. The second stay on
        // tab 0 is too short to send anything, so exactly one timeOnPage event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        for (int tab : new int[]{3, 0, 3}) {
            tabs.getTabAt(tab).view.performClick();
        }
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

        // a refreshed row without a phone drops the call listener it had
        TestSupport.server().find("sources", list.getItem(1).getString("id")).remove("companyContactTel");
        TestSupport.settled(a.findViewById(R.id.sa_srl_waterfall_source)).autoRefresh();
        assertTrue(TestSupport.idleUntil(() -> !list.getItem(1).containsKey("companyContactTel"), 5000));
        // The recycled row view must lose the listener that its earlier binding set.
        assertFalse(row(1).findViewById(R.id.tv_source_call).hasOnClickListeners());
    }

    @Test
    public void pagingSortingFiltersEmptyAndError() {
        SmartRefreshLayout srl = a.findViewById(R.id.sa_srl_waterfall_source);

        TestSupport.settled(srl).autoLoadMore();
        // One load more adds 7 rows to reach 22; a second adds none, and the 22 distinct ids show
        // no duplicates.
        assertTrue(TestSupport.idleUntil(() -> list.getItemCount() == 22, 5000));
        TestSupport.settled(srl).autoLoadMore();
        TestSupport.idleUntil(() -> false, 500);
        assertEquals(22, list.getListData().stream().map(r -> r.get("id")).distinct().count());

        // the other five orders, each of the server's whole list
        String[] sorts = {"", "shouzaiTime", "deelLineTime", "deelLineTime", "maxTons", "maxTons"};
        // dates compare as text, whole tons by length first
        Comparator<Object> up = Comparator.comparing(Object::toString, Comparator.comparing((String s) -> s.length()).thenComparing(s -> s));
        PopupWindow popup = ReflectionHelpers.getField(a.getFragments()[0], "selectPopupWindow");
        for (int i = 1; i < 6; i++) {
            tap(R.id.tv_sort_now);
            TextView item = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(i);
            item.performClick();
            assertEquals(0xFF1477F9, item.getCurrentTextColor());
            String field = sorts[i];
            // Expected: the field values of sources with pushState 0, without nulls, ascending for
            // items 1, 2 and 5 and descending otherwise, limited to the first 15.
            List<Object> expected = TestSupport.server().list("sources").stream().filter(r -> r.getIntValue("pushState") == 0).map(r -> r.get(field))
                    .filter(Objects::nonNull).sorted(i == 1 || i == 2 || i == 5 ? up : up.reversed()).limit(15).collect(Collectors.toList());
            assertTrue(item.getText().toString(), TestSupport.idleUntil(() -> list.getListData().stream().map(r -> r.get(field)).collect(Collectors.toList()).equals(expected), 5000));
        }

        // the drawer's filters, as typed and picked, reach the server
        tap(R.id.btn_source_filter);
        assertTrue(drawerOpen());
        // The first five fields are typed in; the last two are filled by the picker.
        int[] fields = {R.id.et_source_zzg, R.id.et_source_xzg, R.id.et_source_goods, R.id.et_ton_min, R.id.et_ton_max, R.id.tv_start_port_city, R.id.tv_end_port_city};
        String[] typed = {"芜湖", "南京", "黄沙", "100", "2000"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) a.findViewById(fields[i])).setText(typed[i]);
        }
        tap(R.id.tv_start_port_city);
        // pick(-1) accepts the wheels' default city, shown as province-city.
        pick(-1);
        assertEquals("安徽省-芜湖市", ((TextView) a.findViewById(R.id.tv_start_port_city)).getText().toString());
        tap(R.id.tv_filter_submit);
        // Submitting closes the drawer, and only b1 matches the filters.
        assertFalse(drawerOpen());
        assertTrue(TestSupport.idleUntil(() -> list.getItemCount() == 1 && "b1".equals(list.getItem(0).get("id")), 5000));
        tap(R.id.tv_end_port_city);
        // Adding an end city leaves no match, so the state layout shows the empty text.
        pick(-1);
        tap(R.id.tv_filter_submit);
        assertTrue(TestSupport.idleUntil(() -> "暂无数据".equals(TestSupport.shownText(a.findViewById(R.id.sl_main))), 5000));

        tap(R.id.tv_filter_reset);
        // Reset shows a toast and empties all seven fields; submitting again restores the 15 rows.
        assertEquals("重置筛选", ShadowToast.getTextOfLatestToast());
        for (int id : fields) {
            assertEquals("", ((TextView) a.findViewById(id)).getText().toString());
        }
        tap(R.id.tv_filter_submit);
        assertTrue(TestSupport.idleUntil(() -> list.getItemCount() == 15 && rv.isShown(), 5000));

        TestSupport.server().stop();
        TestSupport.settled(srl).autoRefresh();
        // With the server stopped, the refresh shows the network error text in place of the list;
        // the wait is 8 s.
        assertTrue(TestSupport.idleUntil(() -> "网络连接失败，请稍后重试".equals(TestSupport.shownText(a.findViewById(R.id.sl_main))), 8000));
    }
}
