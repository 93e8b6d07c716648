/*
 * Runs ShipGoodsActivity in its ship and goods modes against the test server, with u1 signed in
 * before each test. The ship test follows and then unfollows a listing's owner, which updates
 * every listing of that user. It also places a call that is confirmed in a dialog, recorded on the
 * server and handed to the dialer. Another test checks that rebinding a row restores what the
 * previous listing hid and drops its listeners. The goods test publishes through a form in its own
 * container activity and finds the new listing first after a refresh. rows reads the adapter's
 * data, following reads the server's attentions, and find locates a view by its text.
 */
package com.valvanix.android.shipgoods;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.ShipGoodsActivity;
import com.valvanix.android.core.enums.ShipGoodsOpenTypeEnum;

import com.xuexiang.xpage.base.XPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShipGoodsActivityTest {

    /** a cold sandbox takes a while for its first request */
    private static final long WAIT = 30000;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
    }

    private static Activity open(ShipGoodsOpenTypeEnum type) {
        // The open type is passed as the enum's value and selects the ship or goods list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShipGoodsActivity.class).putExtra("openType", type.getValue());
        return Robolectric.buildActivity(ShipGoodsActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> rows(Activity a, int id) {
        // The cast is unchecked because the adapter's element type is erased. The data list counts
        // loaded listings whether or not their rows are laid out.
        return ((SmartRecyclerAdapter<JSONObject>) ((RecyclerView) a.findViewById(id)).getAdapter()).getListData();
    }

    private static boolean following(String target) {
        // True when any attention links u1 to the target user.
        return TestSupport.server().list("attentions").stream().anyMatch(x -> "u1".equals(x.get("userId")) && target.equals(x.get("targetId")));
    }

    @Test
    public void shipsAreListedAndFollowReachesServer() {
        Activity a = open(ShipGoodsOpenTypeEnum.SHIP);
        // Six ship listings in all.
        assertTrue(TestSupport.idleUntil(() -> rows(a, R.id.rv_ship).size() == 6, WAIT));
        RecyclerView rv = a.findViewById(R.id.rv_ship);
        // newest first: ps1 (u2, already followed), then ps2 (u3)
        View row = rv.getLayoutManager().findViewByPosition(1);
        TextView follow = row.findViewById(R.id.tv_jiaguanzhu);
        assertEquals("鄂武汉货3003", ((TextView) row.findViewById(R.id.tv_shipname)).getText().toString());
        // u3 is not followed yet, while row 0's owner u2 already is.
        assertEquals("+ 关注", follow.getText().toString());
        assertEquals("√ 已关注", ((TextView) rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_jiaguanzhu)).getText().toString());

        follow.performClick();
        // The follow reaches the server as an attention from u1 to u3.
        assertTrue(TestSupport.idleUntil(() -> following("u3"), WAIT));
        // every row of u3 (ps2 and ps6) follows
        assertTrue(TestSupport.idleUntil(() -> rows(a, R.id.rv_ship).get(5).getBooleanValue("hasFollow"), WAIT));

        TextView again = rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_jiaguanzhu);
        // The row at position 1 is looked up again, and its label must turn to followed; a second
        // tap then unfollows.
        assertTrue(TestSupport.idleUntil(() -> "√ 已关注".contentEquals(again.getText()), WAIT));
        again.performClick();
        // Unfollowing removes the attention and clears hasFollow in the row's data.
        assertTrue(TestSupport.idleUntil(() -> !following("u3") && !rows(a, R.id.rv_ship).get(1).getBooleanValue("hasFollow"), WAIT));

        // call: the server allows it, 是 in the confirm dialog records the call, then the dialer opens
        rv.getLayoutManager().findViewByPosition(1).findViewById(R.id.btn_lianxi).performClick();
        // The wait covers the server's check that comes before the confirm dialog.
        assertTrue(TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, WAIT));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] dial = new Intent[1];
        assertTrue(TestSupport.idleUntil(() -> (dial[0] = shadowOf(a).getNextStartedActivity()) != null, WAIT));
        assertEquals("tel:13800000003", dial[0].getDataString());
        // Exactly two call events, callphone before callFrontRecord.
        assertEquals(Arrays.asList("callphone", "callFrontRecord"), TestSupport.server().events().stream()
                .map(e -> e.getString("type")).filter(t -> t.startsWith("call")).collect(Collectors.toList()));
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnListing() {
        // Without createtime, ps6's row has no time to show.
        TestSupport.server().find("publishShips", "ps6").remove("createtime");
        Activity a = open(ShipGoodsOpenTypeEnum.SHIP);
        RecyclerView rv = a.findViewById(R.id.rv_ship);
        assertTrue(TestSupport.idleUntil(() -> rows(a, R.id.rv_ship).size() == 6 && rv.getChildCount() > 0, WAIT));
        // ps6's row (last: no time, no remarks, another user's) shows the user's own ps5
        RecyclerView.ViewHolder holder = TestSupport.holder(rv, 5);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_remark).getVisibility());
        // Rebinding the same holder to ps5, the user's own listing, must show the time and remark
        // again and leave follow and call without listeners.
        rv.getAdapter().bindViewHolder(holder, 4);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_publishtime).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_remark).getVisibility());
        assertFalse(holder.itemView.findViewById(R.id.tv_jiaguanzhu).hasOnClickListeners());
        assertFalse(holder.itemView.findViewById(R.id.btn_lianxi).hasOnClickListeners());
    }

    @Test
    public void addedGoodsIsListedAfterRefresh() {
        Activity a = open(ShipGoodsOpenTypeEnum.GOODS);
        // Two goods listings before publishing.
        assertTrue(TestSupport.idleUntil(() -> rows(a, R.id.goods_rv).size() == 2, WAIT));
        // Found by its text, searching the whole window.
        View publish = find(a.getWindow().getDecorView(), "发布");
        publish.performClick();
        // the form opens in a container activity of its own
        Activity f = Robolectric.buildActivity(XPageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertTrue(TestSupport.idleUntil(() -> f.findViewById(R.id.btn_submit) != null, WAIT));

        // a blank required field stops the form before the server
        f.findViewById(R.id.btn_submit).performClick();
        assertEquals("请填写货物名称", ShadowToast.getTextOfLatestToast());
        // butterknife lets the next click through once the looper has run
        shadowOf(Looper.getMainLooper()).idle();
        // Still six goods on the server: the blank form sent nothing.
        assertEquals(6, TestSupport.server().list("goods").size());

        fill(f, R.id.et_goodsname, "大米");
        fill(f, R.id.et_goodstonn, "1500");
        fill(f, R.id.et_starts, "芜湖港");
        fill(f, R.id.et_ends, "上海港");
        fill(f, R.id.et_goodsdate, "2026-12-20");
        fill(f, R.id.et_floatdate, "2");
        f.findViewById(R.id.btn_submit).performClick();
        assertTrue(TestSupport.idleUntil(f::isFinishing, WAIT));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        TestSupport.settled(a.findViewById(R.id.goods_srl)).autoRefresh();
        // The refreshed list has three rows, with the new listing first.
        assertTrue(TestSupport.idleUntil(() -> rows(a, R.id.goods_rv).size() == 3, WAIT));
        JSONObject first = rows(a, R.id.goods_rv).get(0);
        assertEquals("大米", first.getString("goodsname"));
        // The listing is created under the signed-in u1.
        assertEquals("u1", first.getString("createuserid"));
        assertTrue(TestSupport.idleUntil(() -> ((RecyclerView) a.findViewById(R.id.goods_rv)).getChildCount() > 0, WAIT));
        View row = ((RecyclerView) a.findViewById(R.id.goods_rv)).getLayoutManager().findViewByPosition(0);
        // The date line joins the loading date and its float in days, here 2026-12-20 and 2.
        assertEquals("装货日期：2026-12-20 ±2天", ((TextView) row.findViewById(R.id.tv_goodsdate)).getText().toString());
        // No remark was entered, so the remark view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tv_remark).getVisibility());
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static View find(View v, String text) {
        // contentEquals compares characters, so styled text still matches; buttons, being
        // TextViews, are found too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth-first: children are searched in order and the first match wins. The result is null
        // when nothing in the tree has exactly this text.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
