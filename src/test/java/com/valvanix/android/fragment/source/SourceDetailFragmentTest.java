package com.valvanix.android.fragment.source;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.valvanix.android.fragment.source.SourceAllFragmentTest.*;

@RunWith(RobolectricTestRunner.class)
public class SourceDetailFragmentTest {

    @Test
    public void explore() {
        TestSupport.startServer();
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        MainActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.sa_rv_waterfall);
        TestSupport.idleUntil(() -> rv.getChildCount() > 0, 5000);
        rv.getChildAt(0).performClick();
        Intent toDetail = shadowOf(a).getNextStartedActivity();
        System.out.println("DETAIL INTENT " + toDetail.getExtras());
        c.pause();
        ActivityController<SourceActivity> dc = Robolectric.buildActivity(SourceActivity.class, toDetail).setup();
        SourceActivity d = dc.get();
        TextView com = d.findViewById(R.id.tv_sd_com);
        System.out.println("PLACEHOLDER color " + Integer.toHexString(com.getCurrentTextColor()) + " bg " + com.getBackground());
        TestSupport.idleUntil(() -> com.getText().length() > 0, 5000);
        TestSupport.idleUntil(() -> false, 300);
        System.out.println("DETAIL " + texts(d.getWindow().getDecorView(), new ArrayList<>()) + " color " + Integer.toHexString(com.getCurrentTextColor()));
        System.out.println("CHECK " + TestSupport.server().find("sources", "b9"));
        View btn = d.findViewById(R.id.btn_action_offer);
        System.out.println("BTN bg " + shadowOf(btn.getBackground()).getCreatedFromResId() + " unavail=" + R.drawable.bg_btn_primary_unavailable_radius);
        btn.performClick();
        TestSupport.idleUntil(() -> false, 300);
        AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("DLG " + shadowOf(dlg).getTitle() + " / " + shadowOf(dlg).getMessage() + " / " + dlg.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
        dlg.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        System.out.println("NEUTRAL " + shadowOf(d).getNextStartedActivity() + " app " + shadowOf(app).getNextStartedActivity());
        TestSupport.idleUntil(() -> false, 300);
        System.out.println("DLG showing " + dlg.isShowing());
        btn.performClick();
        TestSupport.idleUntil(() -> false, 300);
        dlg = ShadowAlertDialog.getLatestAlertDialog();
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent toOffer = shadowOf(d).getNextStartedActivity();
        System.out.println("OFFER INTENT " + toOffer + " " + toOffer.getExtras());
        dc.pause();
        ActivityController<BiddingOfferActivity> oc = Robolectric.buildActivity(BiddingOfferActivity.class, toOffer).setup();
        BiddingOfferActivity o = oc.get();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("OFFER " + texts(o.getWindow().getDecorView(), new ArrayList<>()));
        o.findViewById(R.id.btn_submit).performClick();
        System.out.println("NOSHIP " + ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> false, 100);
        o.findViewById(R.id.offer_ship_id).performClick();
        TestSupport.idleUntil(() -> false, 300);
        Dialog p = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(p.getWindow().getDecorView(), wheels);
        System.out.println("PICKER " + texts(p.getWindow().getDecorView(), new ArrayList<>()) + " wheels " + wheels.size() + " " + String.join(",", wheels.get(0).getDisplayedValues()));
        wheels.get(0).setValue(1);
        findText(p.getWindow().getDecorView(), "确定").performClick();
        TestSupport.idleUntil(() -> false, 300);
        EditText ton = o.findViewById(R.id.offer_ton);
        System.out.println("CHOSEN " + ((TextView) o.findViewById(R.id.offer_ship_id)).getText() + " ton " + ton.getText() + " pshow " + p.isShowing());
        ton.setText("");
        o.findViewById(R.id.btn_submit).performClick();
        System.out.println("BLANK err " + ton.getError());
        TestSupport.idleUntil(() -> false, 100);
        ton.setText("abc");
        o.findViewById(R.id.btn_submit).performClick();
        System.out.println("ABC err " + ton.getError());
        TestSupport.idleUntil(() -> false, 100);
        ton.setText("1200");
        o.findViewById(R.id.btn_submit).performClick();
        System.out.println("OVERMAX " + ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> false, 100);
        ton.setText("900");
        o.findViewById(R.id.btn_submit).performClick();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("SUBMIT " + ShadowToast.getTextOfLatestToast() + " fin " + o.isFinishing() + " offers " + TestSupport.server().list("offers"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("AFTER 1s fin " + o.isFinishing());
        dc.resume();
        TestSupport.idleUntil(() -> false, 1500);
        System.out.println("DETAIL AGAIN " + texts(d.getWindow().getDecorView(), new ArrayList<>()) + " bg " + shadowOf(btn.getBackground()).getCreatedFromResId());
        btn.performClick();
        System.out.println("OFFERED " + ShadowToast.getTextOfLatestToast());
    }
}
