package com.valvanix.android.fragment.source;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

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

import static com.valvanix.android.fragment.source.SourceAllFragmentTest.find;
import static com.valvanix.android.fragment.source.SourceAllFragmentTest.pick;
import static com.valvanix.android.fragment.source.SourceAllFragmentTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SourceDetailFragmentTest {

    /** Starts SourceActivity from the intent and waits for the detail to show (or for ms). */
    static SourceActivity detail(Intent intent, long ms) {
        SourceActivity d = Robolectric.buildActivity(SourceActivity.class, intent).setup().get();
        TestSupport.idleUntil(() -> ((TextView) d.findViewById(R.id.tv_sd_com)).getText().length() > 0, ms);
        return d;
    }

    /** The detail of a source as the list's row opens it. */
    static Intent rowIntent(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), SourceActivity.class).putExtra("openFragment", "source_detail")
                .putExtra("sourceId", id).putExtra("isRecord", true).putExtra("isTrack", true);
    }

    static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static void idle() {
        TestSupport.idleUntil(() -> false, 100);
    }

    @Test
    public void detailAndOfferJob() {
        TestSupport.startServer();
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        RecyclerView rv = main.get().findViewById(R.id.sa_rv_waterfall);
        assertTrue(TestSupport.idleUntil(() -> rv.getChildCount() > 0, 5000));
        rv.getChildAt(0).performClick();
        main.pause();
        Intent toDetail = shadowOf(main.get()).getNextStartedActivity();
        ActivityController<SourceActivity> dc = Robolectric.buildActivity(SourceActivity.class, toDetail).setup();
        SourceActivity d = dc.get();
        assertTrue(TestSupport.idleUntil(() -> ((TextView) d.findViewById(R.id.tv_sd_com)).getText().length() > 0, 5000));
        assertEquals("[宁波海联物流有限公司, 合作2次, 35人查看, 3人已联系, 浙江省 舟山市, →, 江西省 九江市, 装货港, 舟山港, 卸货港, 九江港, 受载日期, "
                + TestSupport.server().find("sources", "b9").getString("shouzaiTime") + ", 吨位, 500吨 ~ 1000吨, 货物, 黄沙, 联系电话, 0574-86220044, 备注, 随到随装，舟山港港内作业, 我要接单]",
                texts(d.getWindow().getDecorView()).toString());
        assertEquals(35, TestSupport.server().find("sources", "b9").getIntValue("checkTimes"));
        assertTrue(TestSupport.server().events().stream().anyMatch(e -> "view".equals(e.get("type")) && "b9".equals(e.get("biddingId"))));

        View offer = d.findViewById(R.id.btn_action_offer);
        offer.performClick();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("接单前请核实货源信息，平台仅提供信息服务，运输合同由承运人与货主自行签订。", shadowOf(disclaimer).getMessage().toString());
        disclaimer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("https://example.com/disclaimer", shadowOf(d).getNextStartedActivity().getDataString());
        offer.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent toOffer = shadowOf(d).getNextStartedActivity();
        assertEquals(BiddingOfferActivity.class.getName(), toOffer.getComponent().getClassName());
        dc.pause();

        BiddingOfferActivity o = Robolectric.buildActivity(BiddingOfferActivity.class, toOffer).setup().get();
        assertTrue(BiddingOfferTest.shipsLoaded(o, 2));
        o.findViewById(R.id.offer_ship_id).performClick();
        idle();
        assertArrayEquals(new String[]{"皖芜湖货1234", "皖芜湖货5678"}, find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, null).get(0).getDisplayedValues());
        pick(1);
        assertEquals("皖芜湖货5678", ((TextView) o.findViewById(R.id.offer_ship_id)).getText().toString());
        assertEquals("1000", ((EditText) o.findViewById(R.id.offer_ton)).getText().toString());
        o.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(TestSupport.server().list("offers").stream().anyMatch(x -> "b9".equals(x.get("biddingId")) && "s2".equals(x.get("shipId")) && "1000".equals(x.get("transportTon"))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(o.isFinishing());

        dc.resume();
        assertTrue(TestSupport.idleUntil(() -> background(offer) == R.drawable.bg_btn_primary_unavailable_radius, 5000));
        offer.performClick();
        assertEquals("已经提交过接单", ShadowToast.getTextOfLatestToast());
        main.resume();
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) main.get().findViewById(R.id.sa_srl_waterfall_source)).autoRefresh();
        assertTrue(TestSupport.idleUntil(() -> texts(rv.getChildAt(0)).contains("已接单"), 5000));
    }

    @Test
    public void offerButtonGuardsAndFailedLoad() {
        TestSupport.startServer();
        SourceActivity d = detail(rowIntent("b1"), 5000);
        ShadowAlertDialog.reset();
        d.findViewById(R.id.btn_action_offer).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TestSupport.signIn();
        for (String[] c : new String[][]{{"b21", "货源已过期"}, {"b3", "已经提交过接单"}}) {
            View offer = detail(rowIntent(c[0]), 5000).findViewById(R.id.btn_action_offer);
            assertEquals(R.drawable.bg_btn_primary_unavailable_radius, background(offer));
            offer.performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // any other page name opens the detail; source_all opens the hall
        assertTrue(texts(detail(rowIntent("b2").putExtra("openFragment", "x"), 5000).getWindow().getDecorView()).contains("煤炭"));
        assertTrue(Robolectric.buildActivity(SourceActivity.class, rowIntent(null).putExtra("openFragment", "source_all")).setup().get().findViewById(R.id.sa_rv_waterfall).isShown());

        TestSupport.server().stop();
        TextView company = detail(rowIntent("b2"), 3000).findViewById(R.id.tv_sd_com);
        assertTrue(TestSupport.idleUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(Color.TRANSPARENT, company.getCurrentTextColor());
    }
}
