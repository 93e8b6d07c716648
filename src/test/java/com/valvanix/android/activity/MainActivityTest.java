/*
 * Robolectric tests of the main screen against the test server. They launch through the package's
 * launcher intent and check the update dialog, the four bottom tabs with their bold selection,
 * exiting on a second back press, and how links and extras pick a tab. deliver runs pause, new
 * intent and resume, then idles so the page switch settles.
 */
package com.valvanix.android.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.utils.TokenUtils;
import com.valvanix.android.widget.TabLayout;
import com.xuexiang.xutil.app.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that tests can drive lifecycle steps (pause, newIntent, resume, recreate) on the
     * same activity.
     */
    private ActivityController<MainActivity> c;
    private TabLayout tabs;

    private MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent starts the activity as it would be started from the home screen.
        c = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // Cached here, so it must be looked up again after recreate rebuilds the view tree.
        tabs = c.get().findViewById(R.id.tl_nav_bottom);
        return c.get();
    }

    private TextView title(int tab) {
        // Each tab uses a custom view whose title is the text1 child.
        return tabs.getTabAt(tab).getCustomView().findViewById(android.R.id.text1);
    }

    private void deliver(Intent intent) {
        c.pause().newIntent(intent).resume();
        // The condition never holds, so this only runs the main looper for 200 ms of wall time.
        TestSupport.idleUntil(() -> false, 200);
    }

    private void back() {
        c.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void mainScreenJob() {
        TestSupport.startServer();
        // Signing in before launch stores user info, so the activity can report an opened event
        // for u1.
        TestSupport.signIn();
        MainActivity a = launch();
        // The dialog and the server's record both arrive asynchronously, so the wait checks them
        // together.
        assertTrue(TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && TestSupport.server().events().stream().anyMatch(e -> "opened".equals(e.get("type")) && "u1".equals(e.get("userId"))), 5000));
        // The seed data advertises 2.0.0 as the latest version, and the dialog title shows it.
        assertEquals("发现新版本 2.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        String[] titles = {"货源", "运单", "资讯", "我的"};
        int[] icons = {R.drawable.icon_bar_home, R.drawable.icon_bar_waybill, R.drawable.icon_bar_news, R.drawable.icon_bar_user};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], title(i).getText().toString());
            assertEquals(icons[i], shadowOf(((ImageView) tabs.getTabAt(i).getCustomView().findViewById(R.id.iv_lti_image1)).getDrawable()).getCreatedFromResId());
            assertEquals(i == 0 ? Typeface.BOLD : Typeface.NORMAL, title(i).getTypeface().getStyle());
        }
        ViewPager2 pager = a.findViewById(R.id.vp_main);
        // Swiping is off, so the pager changes only through tab selection.
        assertFalse(pager.isUserInputEnabled());
        tabs.getTabAt(2).view.performClick();
        TestSupport.idleUntil(() -> false, 200);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Typeface.BOLD, title(2).getTypeface().getStyle());
        assertEquals(Typeface.NORMAL, title(0).getTypeface().getStyle());

        // other keys, such as volume, are left to the system
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        back();
        // The first back press only shows the hint toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Moves the looper clock 3 s, past the double-press window, so the next back press counts
        // as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back();
        assertFalse(a.isFinishing());
        back();
        // A second press inside the window finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void noStoredUserLogsOutAndPagesPickTheTab() {
        TestSupport.startServer();
        // A token without stored user info: on launch the activity drops the token and the server
        // records no event.
        TokenUtils.setToken("tk-u1-7f3a");
        MainActivity a = launch();
        TestSupport.idleUntil(() -> false, 300);
        assertNull(TokenUtils.getToken());
        assertTrue(TestSupport.server().events().isEmpty());

        deliver(new Intent(a, MainActivity.class).setData(Uri.parse("valvanix://main?page=news&x=1")));
        assertEquals(2, tabs.getSelectedTabPosition());
        // Query parameters other than page reach the target fragment as arguments.
        assertEquals("1", a.getFragments()[2].getArguments().getString("x"));
        // An unknown page and a link without a page both leave the selected tab unchanged.
        deliver(new Intent(a, MainActivity.class).setData(Uri.parse("valvanix://main?page=nowhere")));
        deliver(new Intent(a, MainActivity.class).setData(Uri.parse("valvanix://main?x=2")));
        assertEquals(2, tabs.getSelectedTabPosition());

        // the return from the waybill screens, once
        ActivityUtils.startActivityWithBundle(MainActivity.class, "page", "business2");
        deliver(shadowOf(a).getNextStartedActivity());
        assertEquals(1, tabs.getSelectedTabPosition());
        tabs.getTabAt(0).select();
        // A pause and resume must not apply the earlier extra again, so the tab the user chose
        // stays selected.
        c.pause().resume();
        assertEquals(0, tabs.getSelectedTabPosition());

        // after a recreation a link still reaches the page shown
        c.recreate();
        tabs = c.get().findViewById(R.id.tl_nav_bottom);
        // Clears earlier started intents so that the next one read is the activity the link opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        deliver(new Intent(c.get(), MainActivity.class).setData(Uri.parse("valvanix://main?page=source_all&bid=b5")));
        // The bid parameter is passed on as sourceId to the activity started for source_all.
        assertEquals("b5", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("sourceId"));
    }
}
