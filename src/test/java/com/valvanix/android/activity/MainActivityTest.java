package com.valvanix.android.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.utils.TokenUtils;
import com.valvanix.android.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void explore() {
        TestSupport.startServer();
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launch).setup();
        MainActivity a = c.get();
        TestSupport.idleUntil(() -> false, 3000);
        TabLayout tl = a.findViewById(R.id.tl_nav_bottom);
        for (int i = 0; i < tl.getTabCount(); i++) {
            TextView t = tl.getTabAt(i).getCustomView().findViewById(android.R.id.text1);
            System.out.println("TAB " + i + " " + t.getText() + " bold=" + (t.getTypeface() != null && t.getTypeface().isBold()) + " sel=" + tl.getTabAt(i).isSelected());
        }
        System.out.println("EVENTS " + TestSupport.server().events());
        System.out.println("DIALOG " + ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        tl.getTabAt(2).select();
        TestSupport.idleUntil(() -> false, 500);
        ViewPager2 vp = a.findViewById(R.id.vp_main);
        System.out.println("VP " + vp.getCurrentItem() + " input=" + vp.isUserInputEnabled());
        for (int i = 0; i < tl.getTabCount(); i++) {
            TextView t = tl.getTabAt(i).getCustomView().findViewById(android.R.id.text1);
            System.out.println("TAB " + i + " " + t.getText() + " bold=" + (t.getTypeface() != null && t.getTypeface().isBold()) + " sel=" + tl.getTabAt(i).isSelected());
        }
        c.pause();
        c.newIntent(new Intent(a, MainActivity.class).setData(Uri.parse("valvanix://main?page=news&x=1")));
        c.resume();
        TestSupport.idleUntil(() -> false, 500);
        System.out.println("VP " + vp.getCurrentItem() + " args=" + a.getFragments()[2].getArguments());
        c.pause();
        c.newIntent(new Intent(a, MainActivity.class).putExtra("page", "business2"));
        c.resume();
        TestSupport.idleUntil(() -> false, 500);
        System.out.println("VP " + vp.getCurrentItem() + " args=" + a.getFragments()[1].getArguments());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " fin=" + a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        System.out.println("fin=" + a.isFinishing());
    }
}
