/*
 * Drives the waybill tab of MainActivity under Robolectric against TestSupport's local server.
 * setUp clears the four GlobalData column-reload flags, signs in, opens tab 1 and waits for column
 * 0 to load. The helpers read each column's rows from its adapter and find their views by
 * scrolling. They pop the intents that activities start and build the next activity from each one.
 * openDetail and backToMain pause and restore MainActivity the way leaving for a detail screen and
 * returning would. The job tests follow a waybill from column to column through taking, SMS
 * contract signing and a loading update. The rule tests cover paging, error display, reload flags
 * and which detail buttons appear.
 */
package com.valvanix.android.fragment.business;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.activity.WaybillChangeStateActivity;
import com.valvanix.android.activity.WaybillConfirmActivity;
import com.valvanix.android.activity.WaybillDetailActivity;
import com.valvanix.android.utils.GlobalData;
import com.valvanix.android.utils.TokenUtils;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.tabbar.TabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 7 and 8: the waybill tab, the detail, contract signing and state changes, from MainActivity's second tab. */
@RunWith(RobolectricTestRunner.class)
public class WaybillTest {

    /**
     * Kept so that tests can pause, stop, restart and resend intents to the same MainActivity.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // The flags are static and outlive a test, so a flag one test leaves set would trigger an
        // unexpected column reload in the next.
        GlobalData.setBusinessVp0(false);
        GlobalData.setBusinessVp1(false);
        GlobalData.setBusinessVp2(false);
        GlobalData.setBusinessVp3(false);
        TestSupport.startServer();
        TestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Tab 1 of the bottom bar is the waybill tab; its first column loads when the tab first
        // shows.
        tap(main.get().tl_nav_bottom.getTabAt(1).view);
        awaitColumn(0, "YD2605001", "YD2605002", "YD2605003", "YD2605004");
    }

    private static void idle(long ms) {
        // The condition is never true, so this runs the looper for the full ms and lets posted
        // work and responses arrive.
        TestSupport.idleUntil(() -> false, ms);
    }

    private static void await(BooleanSupplier done) {
        assertTrue(TestSupport.idleUntil(done, 5000));
    }

    private static void tap(View v) {
        // A click on a hidden view is refused, so a test cannot press what a user could not see.
        assertTrue(v.isShown());
        v.performClick();
        idle(100);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void assertShows(View v, String... texts) {
        // Every expected piece must be a substring of the visible text; the failure message shows
        // the whole text.
        String shown = TestSupport.shownText(v);
        for (String t : texts) {
            assertTrue(t + " in " + shown, shown.contains(t));
        }
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    private View page(int col) {
        ViewPager vp = main.get().findViewById(R.id.vp_business2);
        // requireView throws until the fragment's view exists, so a column must have been shown
        // before it is read.
        return ((FragmentAdapter<?>) vp.getAdapter()).getItem(col).requireView();
    }

    @SuppressWarnings("unchecked")
    private List<String> numbers(int col) {
        RecyclerView rv = page(col).findViewById(R.id.business_rv_waterfall);
        // Numbers come from the adapter data, not the views, so rows scrolled off screen still
        // count.
        return ((SmartRecyclerAdapter<JSONObject>) rv.getAdapter()).getListData().stream()
                .map(w -> w.getString("waybillNumber")).collect(Collectors.toList());
    }

    private void awaitColumn(int col, String... numbers) {
        // The order must match exactly; the await fails after 5 s.
        await(() -> numbers(col).equals(Arrays.asList(numbers)));
    }

    private void selectColumn(int col) {
        tap(((TabSegment) main.get().findViewById(R.id.ts_business2)).getTabAt(col).view);
    }

    private View row(int col, String number) {
        RecyclerView rv = page(col).findViewById(R.id.business_rv_waterfall);
        // A RecyclerView only has child views for bound positions, so the row is scrolled into
        // view before the visible children are searched.
        rv.scrollToPosition(numbers(col).indexOf(number));
        idle(100);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (number.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_waybill_no)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError(number + " not shown");
    }

    private Intent next(Class<? extends Activity> cls) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next started
        // activity in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T open(Class<T> cls) {
        // The activity is built from the captured intent, so it gets the extras the app actually
        // sent.
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /** The column's refresh layout once it is idle, so load more and refresh answer for the data alone. */
    private SmartRefreshLayout settled(int col) {
        return TestSupport.settled(page(col).findViewById(R.id.srl_business));
    }

    /** Taps a row: MainActivity goes to the background and the detail opens. */
    private WaybillDetailActivity openDetail(int col, String number) {
        tap(row(col, number));
        // The detail covers MainActivity, so it is paused and stopped as the system would do;
        // backToMain or restart brings it back.
        main.pause().stop();
        WaybillDetailActivity detail = open(WaybillDetailActivity.class);
        // The waybill number field fills only once the detail request has answered.
        await(() -> ((TextView) detail.findViewById(R.id.tv_wbd_waybillNumber)).length() > 0);
        return detail;
    }

    /** The single-task MainActivity receives the page the finished job sends. */
    private void backToMain() {
        Intent intent = next(MainActivity.class);
        assertEquals("business2", intent.getStringExtra("page"));
        // The captured intent is delivered to the existing instance and it restarts; the bottom
        // bar must then show tab 1 again.
        main.newIntent(intent).restart().resume();
        assertEquals(1, main.get().tl_nav_bottom.getSelectedTabPosition());
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void waybillTabListsEachColumnOnItsFirstSelection() {
        // Fragment 1 is the waybill tab: its title and the four column titles.
        assertShows(main.get().getFragments()[1].requireView(), "我的运单", "待确认", "待运输", "运输中", "已完成");
        // Column 1 has not been selected yet, so it holds no data.
        assertTrue(numbers(1).isEmpty());
        View signed = row(0, "YD2605001");
        assertShows(signed, "芜湖港", "上海港", "2000吨", "黄沙", "签约", "皖芜湖货1234", "芜湖港锚地");
        // A waybill with an unsigned contract shows no signed label.
        assertFalse(TestSupport.shownText(signed).contains("已签署"));
        View direct = row(0, "YD2605002");
        assertShows(direct, "南京港", "武汉港", "煤炭", "接单");
        // The directly taken waybill has no ship section.
        assertFalse(direct.findViewById(R.id.ll_wb_ship).isShown());

        selectColumn(1);
        awaitColumn(1, "YD2605011", "YD2605012", "YD2605013");
        assertShows(row(1, "YD2605011"), "已签署", "申请付定金", "56000.00");
        assertShows(row(1, "YD2605013"), "签署中");
        // On a row whose signing is in progress, the source area only shows a payment-reminder
        // toast.
        tap(row(1, "YD2605013").findViewById(R.id.ll_source_toast));
        assertEquals("已提醒货主付款，请耐心等待", toast());

        tap(row(1, "YD2605012"));
        // The detail gets its waybill id, column title and user id inside one serialized params
        // JSON.
        JSONObject params = (JSONObject) next(WaybillDetailActivity.class).getSerializableExtra("params");
        assertEquals("YD2605012", params.getString("id"));
        assertEquals("待运输", params.getString("vpCol"));
        assertEquals("u1", params.getString("uid"));
    }

    @Test
    public void takingAWaybillMovesItToTheTransportColumn() {
        WaybillDetailActivity detail = openDetail(0, "YD2605002");
        TextView sign = detail.findViewById(R.id.btn_sign);
        // The button label is set only after the detail has loaded.
        await(() -> "接单".equals(sign.getText().toString()));
        assertShows(root(detail), "南京港", "武汉港", "YD2605002", "南京长江航运有限公司", "2026-05-08", "2000");
        assertFalse(detail.findViewById(R.id.btn_change).isShown());

        tap(sign);
        await(() -> "签约完成".equals(toast()));
        // Taking the waybill sets contractState to 1 on the server.
        assertEquals(1, TestSupport.server().find("waybills", "YD2605002").getIntValue("contractState"));
        backToMain();
        // The taken waybill now heads column 1, before YD2605011 to YD2605013.
        awaitColumn(1, "YD2605002", "YD2605011", "YD2605012", "YD2605013");
        // The returning page also selects column 1 in the tab strip.
        assertEquals(1, ((TabSegment) main.get().findViewById(R.id.ts_business2)).getSelectedTabPosition());
        selectColumn(0);
        awaitColumn(0, "YD2605001", "YD2605003", "YD2605004");
        // Showing columns 0 and 1 again used up their reload flags, so both are clear.
        assertFalse(GlobalData.isBusinessVp0() || GlobalData.isBusinessVp1());
    }

    @Test
    public void signingTheContractWithTheSmsCode() {
        WaybillDetailActivity detail = openDetail(0, "YD2605001");
        tap(detail.findViewById(R.id.btn_sign));
        WaybillConfirmActivity confirm = open(WaybillConfirmActivity.class);
        await(() -> confirm.findViewById(R.id.sv_confirm_step1).isShown());
        assertShows(root(confirm), "张伟", "340202198001011234", "中国农业银行芜湖分行", "6228480012345678901");
        // Confirming the personal information moves on to the contract text.
        tap(confirm.findViewById(R.id.btn_info_confirm));
        assertShows(root(confirm), "YD2605001", "黄沙", "安徽省芜湖市芜湖港", "28.00", "皖芜湖货1234", "1496.5", "13800000001",
                "本合同经双方电子签署后生效。", "一、承运人应按约定时间到港装货。");

        // Signing opens a code dialog and sends an SMS; the toast confirms the send.
        tap(confirm.findViewById(R.id.btn_sign));
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> "验证码已发送".equals(toast()));
        TextView resend = dialog.findViewById(R.id.tv_resend_code);
        // The resend link counts down from 10 seconds.
        assertEquals("10 秒后重新获取验证码", resend.getText().toString());
        String first = TestSupport.server().lastSmsCode();
        // Advancing the looper clock 10 s ends the countdown and re-enables the link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("重新获取验证码", resend.getText().toString());
        tap(resend);
        // Resending makes the server issue a different code.
        await(() -> !first.equals(TestSupport.server().lastSmsCode()));

        EditText code = dialog.findViewById(R.id.vcet_waybill_verify_code);
        // The first code is no longer valid after a resend; it is rejected in both a toast and the
        // dialog's info line.
        code.setText(first);
        await(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", ((TextView) dialog.findViewById(R.id.tv_info)).getText().toString());
        code.setText(TestSupport.server().lastSmsCode());
        // The latest code is accepted, and the server records a contract file for the waybill.
        await(() -> "请等待签约完成".equals(toast()));
        assertEquals("contract/HT2605001.pdf", TestSupport.server().find("waybills", "YD2605001").getString("contractFileUrl"));

        backToMain();
        awaitColumn(1, "YD2605001", "YD2605011", "YD2605012", "YD2605013");
        assertShows(row(1, "YD2605001"), "已签署");
        selectColumn(0);
        awaitColumn(0, "YD2605002", "YD2605003", "YD2605004");
        // YD2605002 moves up to the head of column 0 and still shows no ship section.
        assertFalse(row(0, "YD2605002").findViewById(R.id.ll_wb_ship).isShown());
    }

    @Test
    public void loadingChangesTheTransportState() {
        selectColumn(1);
        awaitColumn(1, "YD2605011", "YD2605012", "YD2605013");
        WaybillDetailActivity detail = openDetail(1, "YD2605012");
        tap(detail.findViewById(R.id.btn_change));
        WaybillChangeStateActivity change = open(WaybillChangeStateActivity.class);
        // From column 1 the change form asks for loading data.
        assertShows(root(change), "装载日期", "装载吨位", "装载天数(选填)");

        // Fields are checked in order: date, then tonnage present, then tonnage numeric, each
        // stopping the submit.
        tap(change.findViewById(R.id.btn_action));
        assertEquals("请选择日期", toast());
        tap(change.findViewById(R.id.tv_date));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is stored with month number 5.
        picker.updateDate(2026, 4, 20);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(change.findViewById(R.id.btn_action));
        assertEquals("请填写吨位", toast());
        EditText ton = change.findViewById(R.id.met_ton);
        ton.setText(".");
        tap(change.findViewById(R.id.btn_action));
        assertEquals("请输入数字", ton.getError().toString());
        ((EditText) change.findViewById(R.id.met_ton)).setText("1990");
        tap(change.findViewById(R.id.btn_action));
        await(() -> "更新成功".equals(toast()));
        JSONObject w = TestSupport.server().find("waybills", "YD2605012");
        // transState2 becomes 2, the date is stored without zero padding and the tonnage stays a
        // string.
        assertEquals(Arrays.asList(2, "2026-5-20", "1990"), Arrays.asList(w.get("transState2"), w.get("loadDateStr"), w.get("transportWeight")));

        backToMain();
        // The loaded waybill moves to the head of column 2 and leaves column 1.
        awaitColumn(2, "YD2605012", "YD2605021", "YD2605022");
        selectColumn(1);
        awaitColumn(1, "YD2605011", "YD2605013");
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void columnsAskForTheirStatePagedToTheTotalAndShowErrors() {
        selectColumn(2);
        awaitColumn(2, "YD2605021", "YD2605022");
        assertShows(row(2, "YD2605021"), "申请付尾款", "5000.00");
        // Column 2 already holds both of its waybills, so no load more starts.
        assertFalse(settled(2).autoLoadMore());
        selectColumn(3);
        // The first page brings 15 rows; one load more adds the 16th and then the column is full.
        await(() -> numbers(3).size() == 15);
        assertEquals(Arrays.asList("YD2605031", "YD2605032", "YD2604001"), numbers(3).subList(0, 3));
        assertTrue(settled(3).autoLoadMore());
        await(() -> numbers(3).size() == 16 && "YD2604014".equals(numbers(3).get(15)));
        SmartRefreshLayout srl = settled(3);
        assertFalse(srl.autoLoadMore());

        // Without a token the refresh gets the login error, which replaces the list in the column.
        TokenUtils.setToken(null);
        assertTrue(srl.autoRefresh());
        await(() -> TestSupport.shownText(page(3)).contains("请先登录"));
        assertFalse(page(3).findViewById(R.id.business_rv_waterfall).isShown());
    }

    @Test
    public void aFlagReloadsItsColumnOnceWhenTheTabShowsAgain() {
        selectColumn(2);
        awaitColumn(2, "YD2605021", "YD2605022");
        // Changing the server alone does not reload a column: showing it again keeps the cached
        // two rows.
        TestSupport.server().find("waybills", "YD2605021").put("transState2", 3);
        TestSupport.server().find("waybills", "YD2605022").put("transState2", 3);
        selectColumn(0);
        selectColumn(2);
        idle(500);
        assertEquals(2, numbers(2).size());

        // A set flag makes the resume reload column 2 once; it comes back empty and the flag is
        // cleared.
        GlobalData.setBusinessVp2(true);
        main.pause().resume();
        await(() -> TestSupport.shownText(page(2)).contains("暂无数据"));
        assertFalse(GlobalData.isBusinessVp2());
        // A second resume without the flag does not reload, so the restored waybill stays hidden.
        TestSupport.server().find("waybills", "YD2605022").put("transState2", 2);
        main.pause().resume();
        idle(500);
        assertTrue(TestSupport.shownText(page(2)).contains("暂无数据"));

        // The flag also reloads when the column is shown again through the tab strip.
        GlobalData.setBusinessVp2(true);
        selectColumn(0);
        selectColumn(2);
        await(() -> TestSupport.shownText(page(2)).contains("YD2605022"));
    }

    @Test
    public void detailButtonsFollowColumnCanSignAndDataSource() {
        // with no dataSource a waybill is taken, not signed
        TestSupport.server().find("waybills", "YD2605002").remove("dataSource");
        WaybillDetailActivity detail = openDetail(0, "YD2605002");
        assertEquals("接单", ((TextView) detail.findViewById(R.id.btn_sign)).getText().toString());
        tap(detail.findViewById(R.id.btn_sign));
        await(() -> "签约完成".equals(toast()));
        // Taking without a dataSource still sends MainActivity back to the business2 page.
        assertEquals("business2", next(MainActivity.class).getStringExtra("page"));
        // next() has already taken that intent, so MainActivity only restarts.
        main.restart().resume();
        detail = openDetail(0, "YD2605004");
        tap(detail.findViewById(R.id.btn_sign));
        // YD2605004 cannot be signed: a toast and no new activity.
        assertEquals("当前运单不可签约", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        main.restart().resume();
        selectColumn(1);
        // the waybill taken above now waits for transport too
        awaitColumn(1, "YD2605002", "YD2605011", "YD2605012", "YD2605013");
        detail = openDetail(1, "YD2605013");
        // With signing in progress there is no change button; the action button reminds the cargo
        // owner to pay, and re-sign opens the confirm screen for that waybill.
        assertFalse(detail.findViewById(R.id.btn_change).isShown());
        tap(detail.findViewById(R.id.btn_action));
        assertEquals("已提醒货主付款，请耐心等待", toast());
        tap(detail.findViewById(R.id.btn_re_sign));
        assertEquals("YD2605013", ((JSONObject) next(WaybillConfirmActivity.class).getSerializableExtra("params")).getString("waybillId"));

        main.restart().resume();
        selectColumn(2);
        awaitColumn(2, "YD2605021", "YD2605022");
        detail = openDetail(2, "YD2605021");
        // A column 2 detail shows the unloading figures, and its change form asks for unloading
        // data.
        assertShows(root(detail), "2026-05-09", "1985", "申请付尾款");
        tap(detail.findViewById(R.id.btn_change));
        assertShows(root(open(WaybillChangeStateActivity.class)), "卸载日期", "卸载吨位");
    }

    @Test
    public void anAutoSignedContractOnlyLeadsBackToTheList() {
        // YD2605003 is signed automatically when the confirm screen opens: a toast, a hidden sign
        // button and contractState 1 on the server.
        WaybillDetailActivity detail = openDetail(0, "YD2605003");
        tap(detail.findViewById(R.id.btn_sign));
        WaybillConfirmActivity confirm = open(WaybillConfirmActivity.class);
        await(() -> "已自动签约".equals(toast()));
        assertEquals(View.GONE, confirm.findViewById(R.id.btn_sign).getVisibility());
        assertEquals(1, TestSupport.server().find("waybills", "YD2605003").getIntValue("contractState"));
        tap(confirm.findViewById(R.id.btn_info_confirm));
        tap(confirm.findViewById(R.id.btn_back_list));
        // a MainActivity that the system closed meanwhile starts anew from the intent, on the waybill tab
        Intent intent = next(MainActivity.class);
        main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        assertEquals(1, main.get().tl_nav_bottom.getSelectedTabPosition());
        // The new instance loads column 1 with the signed waybill first.
        awaitColumn(1, "YD2605003", "YD2605011", "YD2605012", "YD2605013");
    }
}
