/*
 * Drives the source detail page and the offer form end to end under Robolectric, against the local
 * test server. A hall row opens the detail, and the offer button raises a disclaimer dialog;
 * confirming it starts the offer form, where a picked ship and a tonnage are submitted and then
 * looked up in the server's offers. The tests share the field o, which submit reads, so o must
 * hold the current offer activity before submit is called. start builds an activity and waits for
 * its asynchronously loaded content, and row builds the intent a hall row sends. background tells
 * a live button from an unavailable one by its drawable resource.
 */
package com.valvanix.android.fragment.source;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.BiddingOfferActivity;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.activity.SourceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static com.valvanix.android.fragment.source.SourceAllFragmentTest.pick;
import static com.valvanix.android.fragment.source.SourceAllFragmentTest.wheel;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SourceDetailFragmentTest {

    /**
     * The offer activity under test. submit acts on whatever was last assigned here, so a test
     * that opens a new form, as offerChecks does for b4, must reassign it first.
     */
    private FragmentActivity o;

    /** Waits up to ms for what it loads: the detail's company, the offer's ships. */
    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent, long ms) {
        // setup runs create, start, resume and visible, so the views exist before the
        // loaded-content check looks them up.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        // A detail page counts as loaded once its company field has text. Any other activity is
        // treated as the offer form, whose first fragment's private pickerItems list is read by
        // reflection and must be non-empty. The wait's outcome is not checked, so a page whose
        // load fails still comes back; the failed-load test relies on this and passes 0.
        TestSupport.idleUntil(() -> a instanceof SourceActivity ? ((TextView) a.findViewById(R.id.tv_sd_com)).getText().length() > 0
                : !((List<?>) ReflectionHelpers.getField(a.getSupportFragmentManager().getFragments().get(0), "pickerItems")).isEmpty(), ms);
        return a;
    }

    /**
     * The intent a hall row sends for one source id. The failed-load test reuses it with
     * openFragment overridden to reach the hall page instead.
     */
    private static Intent row(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), SourceActivity.class).putExtra("openFragment", "source_detail")
                .putExtra("sourceId", id).putExtra("isRecord", true).putExtra("isTrack", true);
    }

    /**
     * The resource id the view's background was created from, so assertions can compare it with
     * bg_btn_primary_radius or bg_btn_primary_unavailable_radius.
     */
    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Returns the newest toast text. It returns null when the input is rejected by an inline error
     * on the tonnage field rather than a toast, as happens for empty or non-numeric text.
     */
    private String submit(String tons) {
        ((EditText) o.findViewById(R.id.offer_ton)).setText(tons);
        // Cleared before the click so that a toast from an earlier step cannot be read as this
        // submit's result.
        ShadowToast.reset();
        o.findViewById(R.id.btn_submit).performClick();
        // Either outcome ends the wait. After 3000 ms the latest toast is returned as it stands,
        // possibly null.
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || ((EditText) o.findViewById(R.id.offer_ton)).getError() != null, 3000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void detailAndOfferJob() {
        TestSupport.startServer();
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        RecyclerView rv = main.get().findViewById(R.id.sa_rv_waterfall);
        assertTrue(TestSupport.idleUntil(() -> rv.getChildCount() > 0, 5000));
        // The first row is b9, whose loading time the expected detail text reads from the server.
        // The click records a SourceActivity intent, which is built by hand below.
        rv.getChildAt(0).performClick();
        // The hall is paused while the detail runs on top, and resumed at the end so its refreshed
        // row can be checked.
        main.pause();
        ActivityController<SourceActivity> dc = Robolectric.buildActivity(SourceActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        SourceActivity d = dc.get();
        assertTrue(TestSupport.idleUntil(() -> ((TextView) d.findViewById(R.id.tv_sd_com)).getText().length() > 0, 5000));
        // The detail's visible text in layout order. The loading time comes from the server's b9
        // record, so the expectation follows the fixture value.
        assertEquals("宁波海联物流有限公司合作2次35人查看3人已联系浙江省 舟山市→江西省 九江市装货港舟山港卸货港九江港受载日期" + TestSupport.server().find("sources", "b9").getString("shouzaiTime")
                + "吨位500吨 ~ 1000吨货物黄沙联系电话0574-86220044备注随到随装，舟山港港内作业我要接单", TestSupport.shownText(d.getWindow().getDecorView()));

        View offer = d.findViewById(R.id.btn_action_offer);
        offer.performClick();
        // Tapping offer shows this disclaimer before any offer form starts.
        assertEquals("接单前请核实货源信息，平台仅提供信息服务，运输合同由承运人与货主自行签订。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The neutral button leads to the disclaimer link, sent as a view intent with the URL as
        // its data.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // A condition that never holds turns this into a plain 100 ms wait, letting work posted by
        // the click run before started activities are read.
        TestSupport.idleUntil(() -> false, 100);
        assertEquals("https://example.com/disclaimer", shadowOf(d).getNextStartedActivity().getDataString());
        offer.performClick();
        // The second tap raises a fresh dialog, and its positive button starts
        // BiddingOfferActivity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> false, 100);
        dc.pause();

        // start waits until the form's ship list is non-empty, so the picker opened next has
        // entries.
        o = start(BiddingOfferActivity.class, shadowOf(d).getNextStartedActivity(), 5000);
        o.findViewById(R.id.offer_ship_id).performClick();
        TestSupport.idleUntil(() -> false, 100);
        assertArrayEquals(new String[]{"皖芜湖货1234", "皖芜湖货5678"}, wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getDisplayedValues());
        pick(1);
        assertEquals("皖芜湖货5678", ((TextView) o.findViewById(R.id.offer_ship_id)).getText().toString());
        // The prefill is 1000, b9's upper bound from the detail text. The same ship prefills
        // 1600.0 in offerChecks, where the source's limit is 3000.
        assertEquals("1000", ((EditText) o.findViewById(R.id.offer_ton)).getText().toString());
        assertEquals("提交成功", submit("1000"));
        // The offer is stored against b9 with ship s2, the ship named 皖芜湖货5678, and with the
        // tonnage as the string 1000.
        assertTrue(TestSupport.server().list("offers").stream().anyMatch(x -> "b9".equals(x.get("biddingId")) && "s2".equals(x.get("shipId")) && "1000".equals(x.get("transportTon"))));
        // Advancing the looper one second lets any delayed close run before the form is checked as
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(o.isFinishing());

        dc.resume();
        // Once the detail resumes, the offer button must switch to the unavailable drawable within
        // 5 s, now that b9 has an offer.
        assertTrue(TestSupport.idleUntil(() -> background(offer) == R.drawable.bg_btn_primary_unavailable_radius, 5000));
        main.resume();
        // The hall's refresh is started after it has settled. The refreshed first row, b9, then
        // ends with the taken status.
        TestSupport.settled(main.get().findViewById(R.id.sa_srl_waterfall_source)).autoRefresh();
        assertTrue(TestSupport.idleUntil(() -> TestSupport.shownText(rv.getChildAt(0)).endsWith("已接单"), 5000));
    }

    @Test
    public void unlimitedSourceTakesAnyTonnage() {
        TestSupport.startServer();
        TestSupport.signIn();
        // b1 sets no tonnage bound, so the prefill is the picked ship's 1600.0 and a tonnage of
        // 1500 goes through.
        SourceActivity d = start(SourceActivity.class, row("b1"), 5000);
        d.findViewById(R.id.btn_action_offer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> false, 100);
        o = start(BiddingOfferActivity.class, shadowOf(d).getNextStartedActivity(), 5000);
        o.findViewById(R.id.offer_ship_id).performClick();
        pick(1);
        assertEquals("1600.0", ((EditText) o.findViewById(R.id.offer_ton)).getText().toString());
        assertEquals("提交成功", submit("1500"));
        assertTrue(TestSupport.server().list("offers").stream().anyMatch(x -> "b1".equals(x.get("biddingId")) && "1500".equals(x.get("transportTon"))));
    }

    @Test
    public void offerButtonGuardsAndFailedLoad() {
        TestSupport.startServer();
        // Before sign-in, the offer tap stops at a login toast.
        start(SourceActivity.class, row("b1"), 5000).findViewById(R.id.btn_action_offer).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TestSupport.signIn();
        // b21 is past its deadline and b3 already has an offer. Each opens with the button already
        // unavailable, and a tap only shows the matching toast.
        for (String[] c : new String[][]{{"b21", "货源已过期"}, {"b3", "已经提交过接单"}}) {
            View offer = start(SourceActivity.class, row(c[0]), 5000).findViewById(R.id.btn_action_offer);
            assertEquals(R.drawable.bg_btn_primary_unavailable_radius, background(offer));
            offer.performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the three refused taps opened the disclaimer dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // SourceActivity's other page
        assertNotNull(Robolectric.buildActivity(SourceActivity.class, row(null).putExtra("openFragment", "source_all")).setup().get().findViewById(R.id.sa_rv_waterfall));

        TestSupport.server().stop();
        // With the server stopped, the company field would never fill, so start is given 0 ms.
        SourceActivity failed = start(SourceActivity.class, row("b2"), 0);
        TextView company = failed.findViewById(R.id.tv_sd_com);
        assertTrue(TestSupport.idleUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(Color.TRANSPARENT, company.getCurrentTextColor());
        // nothing to offer on before the detail has come
        failed.findViewById(R.id.btn_action_offer).performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offerChecks() {
        TestSupport.startServer();
        TestSupport.signIn();
        // Opens the form directly with b4's bounds of 1600 to 3000 tons, skipping the detail page
        // and its dialog.
        Intent b4 = new Intent(RuntimeEnvironment.getApplication(), BiddingOfferActivity.class)
                .putExtra("biddingId", "b4").putExtra("disclaimer", 1).putExtra("minTons", 1600).putExtra("maxTons", 3000);
        o = start(BiddingOfferActivity.class, b4, 5000);
        EditText ton = o.findViewById(R.id.offer_ton);
        // With no ship picked, the ship check fires before any tonnage check, even for a valid
        // 1500.
        assertEquals("请选择船舶", submit("1500"));
        o.findViewById(R.id.offer_ship_id).performClick();
        pick(1);
        assertEquals("1600.0", ton.getText().toString());
        // An empty field sets an inline error, so submit returns null and the message is read from
        // the field.
        submit("");
        assertEquals("请输入承运吨位", ton.getError().toString());
        submit("abc");
        assertEquals("请输入数字", ton.getError().toString());
        // 3500 exceeds both b4's 3000 and the ship's 1600.0. The message names the source's limit,
        // so that bound is checked first.
        assertEquals("承运吨位超过货源最大承运吨位(3000)", submit("3500"));
        // 2000 is within b4's 3000 but above the ship's 1600.0.
        assertEquals("承运吨位超过船舶最大载重吨位(1600.0)", submit("2000"));

        // a failure from the server gives the button back
        TestSupport.server().find("sources", "b4").put("deelLineTime", "2000-01-01");
        // Moving b4's deadline into the past turns a valid 1500 into the expired toast.
        assertEquals("货源已过期", submit("1500"));
        // After the failure the submit button is back to the live drawable, so the next submit can
        // be sent.
        assertEquals(R.drawable.bg_btn_primary_radius, background(o.findViewById(R.id.btn_submit)));
        TestSupport.server().find("sources", "b4").put("deelLineTime", "2999-01-01");
        // 1500 is accepted even though it is under b4's 1600 lower bound; only the two upper
        // bounds are checked above.
        assertEquals("提交成功", submit("1500"));

        // a single ship is chosen at once
        TestSupport.server().find("ships", "s2").remove("idCard");
        o = start(BiddingOfferActivity.class, b4, 5000);
        // Without idCard, s2 is no longer offered. That leaves 皖芜湖货1234, which is selected without
        // the picker and prefills its 2800.0.
        assertEquals("皖芜湖货1234", ((TextView) o.findViewById(R.id.offer_ship_id)).getText().toString());
        assertEquals("2800.0", ((EditText) o.findViewById(R.id.offer_ton)).getText().toString());
    }
}
