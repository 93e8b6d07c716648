package com.valvanix.android.fragment.business;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaybillExploreTest {

    static void print(View view, String ind) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(ind + (view.isShown() ? "" : "(hidden) ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), ind + " ");
            }
        }
    }

    @Test
    public void explore() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> false, 1500);
        ((ViewGroup) main.tl_nav_bottom.getChildAt(0)).getChildAt(1).performClick();
        TestSupport.idleUntil(() -> false, 3000);
        print(main.getWindow().getDecorView(), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        RecyclerView rv = main.findViewById(R.id.business_rv_waterfall);
        rv.getChildAt(1).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        System.out.println("INTENT " + i + " " + i.getExtras().get("params"));
        Activity d = Robolectric.buildActivity(com.valvanix.android.activity.WaybillDetailActivity.class, i).setup().get();
        TestSupport.idleUntil(() -> false, 1500);
        print(d.getWindow().getDecorView(), "");
        d.findViewById(R.id.btn_sign).performClick();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        i = shadowOf(app).getNextStartedActivity();
        System.out.println("INTENT " + i + " " + i.getExtras());
        System.out.println(TestSupport.server().find("waybills", "YD2605002"));
        // detail of YD2605001 -> confirm
        android.os.Bundle b = new android.os.Bundle();
        com.alibaba.fastjson.JSONObject p = new com.alibaba.fastjson.JSONObject();
        p.put("id", "YD2605001"); p.put("vpCol", "待确认");
        b.putSerializable("params", p);
        d = Robolectric.buildActivity(com.valvanix.android.activity.WaybillDetailActivity.class, new Intent().putExtras(b)).setup().get();
        TestSupport.idleUntil(() -> false, 1500);
        d.findViewById(R.id.btn_sign).performClick();
        i = shadowOf(app).getNextStartedActivity();
        System.out.println("INTENT " + i + " " + i.getExtras().get("params"));
        Activity c = Robolectric.buildActivity(com.valvanix.android.activity.WaybillConfirmActivity.class, i).setup().get();
        TestSupport.idleUntil(() -> false, 1500);
        print(c.getWindow().getDecorView(), "");
        c.findViewById(R.id.btn_info_confirm).performClick();
        TestSupport.idleUntil(() -> false, 100);
        c.findViewById(R.id.btn_sign).performClick();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " code " + TestSupport.server().lastSmsCode());
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        print(dlg.getWindow().getDecorView(), "D ");
        android.widget.EditText et = dlg.findViewById(R.id.vcet_waybill_verify_code);
        et.setText("000000".equals(TestSupport.server().lastSmsCode()) ? "111111" : "000000");
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        print(dlg.getWindow().getDecorView(), "D ");
        et.setText(TestSupport.server().lastSmsCode());
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        i = shadowOf(app).getNextStartedActivity();
        System.out.println("INTENT " + i + " " + i.getExtras());
        System.out.println(TestSupport.server().find("waybills", "YD2605001"));
        // change state of YD2605012
        p = new com.alibaba.fastjson.JSONObject();
        p.put("id", "YD2605012"); p.put("vpCol", "待运输");
        b.putSerializable("params", p);
        d = Robolectric.buildActivity(com.valvanix.android.activity.WaybillDetailActivity.class, new Intent().putExtras(b)).setup().get();
        TestSupport.idleUntil(() -> false, 1500);
        print(d.getWindow().getDecorView(), "");
        d.findViewById(R.id.btn_change).performClick();
        i = shadowOf(app).getNextStartedActivity();
        System.out.println("INTENT " + i + " " + i.getExtras().get("params"));
        Activity s = Robolectric.buildActivity(com.valvanix.android.activity.WaybillChangeStateActivity.class, i).setup().get();
        print(s.getWindow().getDecorView(), "");
        s.findViewById(R.id.btn_action).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> false, 100);
        s.findViewById(R.id.tv_date).performClick();
        android.app.DatePickerDialog dp = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dp.updateDate(2026, 4, 20);
        dp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> false, 300);
        s.findViewById(R.id.btn_action).performClick();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> false, 100);
        ((TextView) s.findViewById(R.id.met_ton)).setText("1990");
        s.findViewById(R.id.btn_action).performClick();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        i = shadowOf(app).getNextStartedActivity();
        System.out.println("INTENT " + i + " " + i.getExtras());
        System.out.println(TestSupport.server().find("waybills", "YD2605012"));
    }
}
