/*
 * Checks XunjiaActivity's three modes against the test server. With no openType it lists
 * companies, DETAIL lists one company's inquiries, and COMPANY shows one company's details. Tests
 * open a page from an Intent and wait up to WAIT for its data. Some first edit the server's
 * records so that a row lacks fields, then rebind that row's holder to a full row to check that
 * views hidden for missing fields come back.
 */
package com.valvanix.android.xunjia;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.XunjiaActivity;
import com.valvanix.android.core.enums.XunjiaOpenTypeEnum;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valvanix.android.shipgoods.ShipGoodsActivityTest.find;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XunjiaActivityTest {

    /** a cold sandbox takes a while for its first request */
    private static final long WAIT = 30000;

    /**
     * Only the server is started; no test here signs in.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * setup() takes the activity to resumed, and the tests then wait for its data.
     */
    private static Activity open(Intent intent) {
        return Robolectric.buildActivity(XunjiaActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void companyOpensItsInquiriesAndIntroduction() {
        // no openType: NORMAL, the companies with open inquiries (c4 has none)
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), XunjiaActivity.class));
        RecyclerView rv = list.findViewById(R.id.rv_xunjia);
        // Exactly three companies, and at least one row laid out, before any row is read.
        assertTrue(TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() > 0, WAIT));
        View row = rv.getLayoutManager().findViewByPosition(0);
        // The row's tag carries the company JSON it was bound to, which identifies the first row
        // as c1.
        JSONObject company = (JSONObject) row.getTag();
        assertEquals("c1", company.getString("id"));
        assertEquals("等3个项目正在询价中", ((TextView) row.findViewById(R.id.tv_numdesc)).getText().toString());

        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // The click starts the same activity in DETAIL mode for c1, and that intent is then opened
        // as it is.
        assertEquals(XunjiaOpenTypeEnum.DETAIL.getValue(), detail.getIntExtra("openType", 0));
        assertEquals("c1", detail.getStringExtra("companyId"));

        Activity inquiries = open(detail);
        RecyclerView rvd = inquiries.findViewById(R.id.rv_xunjia_detail);
        assertTrue(TestSupport.idleUntil(() -> rvd.getAdapter().getItemCount() == 4 && rvd.getChildCount() > 0, WAIT));
        assertEquals("编号：XJ2605001", ((TextView) rvd.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_no)).getText().toString());

        // COMPANY mode is opened by hand with c1, not from a click.
        Intent intro = new Intent(RuntimeEnvironment.getApplication(), XunjiaActivity.class)
                .putExtra("openType", XunjiaOpenTypeEnum.COMPANY.getValue()).putExtra("companyId", "c1");
        Activity company1 = open(intro);
        assertTrue(TestSupport.idleUntil(() -> "芜湖港航物流有限公司".equals(text(company1, R.id.tv_name)), WAIT));
        assertEquals("专注长江中下游散货物流", text(company1, R.id.tv_intro));
        assertEquals("安徽省芜湖市", text(company1, R.id.tv_address));
    }

    @Test
    public void aRecycledRowShowsWhatItsOwnRowHas() {
        // The fields are removed from the server's c3 record before the list opens, so the fetch
        // returns c3 without them.
        TestSupport.server().find("companies", "c3").remove("address");
        TestSupport.server().find("companies", "c3").remove("typeOfEnterprise");
        Activity list = open(new Intent(RuntimeEnvironment.getApplication(), XunjiaActivity.class));
        RecyclerView rv = list.findViewById(R.id.rv_xunjia);
        assertTrue(TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() > 0, WAIT));
        // c3's row (no description, no intro) shows c1
        RecyclerView.ViewHolder holder = TestSupport.holder(rv, 2);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_desc).getVisibility());
        rv.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_desc).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_intro).getVisibility());

        // q4's row (no dates) shows q1
        TestSupport.server().find("inquiries", "q4").remove("shouzaiTime");
        TestSupport.server().find("inquiries", "q4").remove("deelLineTime");
        Activity inquiries = open(new Intent(RuntimeEnvironment.getApplication(), XunjiaActivity.class)
                .putExtra("openType", XunjiaOpenTypeEnum.DETAIL.getValue()).putExtra("companyId", "c1"));
        RecyclerView rvd = inquiries.findViewById(R.id.rv_xunjia_detail);
        assertTrue(TestSupport.idleUntil(() -> rvd.getAdapter().getItemCount() == 4 && rvd.getChildCount() > 0, WAIT));
        holder = TestSupport.holder(rvd, 3);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_szrq).getVisibility());
        // The same check for the fourth inquiry row: tv_szrq is gone for q4, then visible after
        // binding q1.
        rvd.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_szrq).getVisibility());
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.tv_jzrq).getVisibility());
    }

    @Test
    public void unknownCompanyShowsTheServersError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XunjiaActivity.class)
                .putExtra("openType", XunjiaOpenTypeEnum.COMPANY.getValue()).putExtra("companyId", "c9");
        Activity a = open(intent);
        // For company c9 the page must show the server's error text somewhere in its window and
        // keep the name view hidden.
        assertTrue(TestSupport.idleUntil(() -> find(a.getWindow().getDecorView(), "公司不存在") != null, WAIT));
        assertFalse(a.findViewById(R.id.tv_name).isShown());
    }
}
