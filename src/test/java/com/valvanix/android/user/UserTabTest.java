/*
 * Drives the user tab of MainActivity against the test server, with and without a session. Each
 * test first calls userTab, which sets the main and user fields that the other helpers read. It
 * starts the server, signs in if asked, builds MainActivity, closes the start's update dialog,
 * selects the fourth tab and waits for UserFragment to resume. tap, opened, confirm and page then
 * press views, read the next activity that main started, accept an AlertDialog, or build the
 * XPageActivity that openNewPage started.
 */
package com.valvanix.android.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.activity.RmAccountActivity;
import com.valvanix.android.fragment.user.AboutFragment;
import com.valvanix.android.fragment.user.SetFragment;
import com.valvanix.android.fragment.user.UserFragment;
import com.valvanix.android.utils.MMKVUtils;
import com.valvanix.android.utils.TokenUtils;
import com.xuexiang.xpage.base.XPageActivity;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    /**
     * Set by userTab. opened and page read the activities started from main, so userTab must run
     * first.
     */
    private MainActivity main;
    private UserFragment user;

    private View userTab(boolean signIn) {
        TestSupport.startServer();
        if (signIn) {
            TestSupport.signIn();
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start's own update check offers version 2.0.0 first
        assertTrue(TestSupport.idleUntil(() -> dialogTitled("发现新版本 2.0.0"), 5000));
        // dialogTitled looks only at the latest dialog and needs it showing. Dismissing this one
        // keeps the about test's own wait from matching the start dialog again.
        ShadowDialog.getLatestDialog().dismiss();
        // Tab position 3 and fragments index 3 are taken to be the same page, and the cast fails
        // if they are not.
        main.tl_nav_bottom.getTabAt(3).select();
        user = (UserFragment) main.getFragments()[3];
        assertTrue(TestSupport.idleUntil(() -> user.isResumed(), 5000));
        return user.getView();
    }

    private static boolean dialogTitled(String title) {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives false when there is no dialog at all. The cast, though, throws if the latest
        // dialog is not an AlertDialog.
        return d != null && d.isShowing() && title.equals(shadowOf((AlertDialog) d).getTitle().toString());
    }

    /** A tap, then the main looper runs (ButterKnife's click debouncing re-arms there). */
    private static void tap(View v, int id) {
        v.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Names the started activity by its short class name plus any openFragment extra, e.g.
     * .activity.SourceActivity:user_source. getNextStartedActivity consumes the intent, so a tap
     * that starts nothing yields null and fails here.
     */
    private String opened(View v, int rowId) {
        tap(v, rowId);
        Intent i = shadowOf(main).getNextStartedActivity();
        return i.getComponent().getShortClassName() + (i.hasExtra("openFragment") ? ":" + i.getStringExtra("openFragment") : "");
    }

    /**
     * Checks the latest dialog's message and presses its positive button. It then idles the main
     * looper so that whatever the button posted has run before the caller asserts.
     */
    private static void confirm(String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void userTabShowsTheUserOpensItsRowsAndLogsOut() {
        View v = userTab(true);
        // The four texts are joined with spaces so that one assertion shows them all.
        assertEquals("张伟 13800000001 张 1.0.0", text(v, R.id.tv_nickname) + " " + text(v, R.id.tv_phone) + " "
                + text(v, R.id.tv_text_avatar) + " " + text(v, R.id.tv_version));
        assertEquals(".activity.EditUserProfileActivity", opened(v, R.id.ll_edit_profile));
        assertEquals(".activity.SourceActivity:user_source", opened(v, R.id.rl_source));
        assertEquals(".activity.UserShipsActivity", opened(v, R.id.rl_ships));
        tap(v, R.id.rl_rm_account);
        Intent rm = shadowOf(main).getNextStartedActivity();
        assertEquals(RmAccountActivity.class.getName(), rm.getComponent().getClassName());
        RmAccountActivity rmAccount = Robolectric.buildActivity(RmAccountActivity.class, rm).setup().get();
        TextView phone = rmAccount.findViewById(R.id.tv_kf_phone);
        assertTrue(TestSupport.idleUntil(() -> "400-820-5566".equals(phone.getText().toString()), 5000));
        // a page left before the number comes (what its answer throws would end the app)
        List<Throwable> thrown = new ArrayList<>();
        // RxJavaPlugins is global. Errors RxJava cannot deliver go to this handler instead of
        // being thrown, and the handler is cleared afterwards so other tests keep the default.
        RxJavaPlugins.setErrorHandler(thrown::add);
        // Holding the server object's monitor from setup to destroy keeps any server code that
        // synchronizes on that object waiting until the page is gone.
        synchronized (TestSupport.server()) {
            Robolectric.buildActivity(RmAccountActivity.class, rm).setup().pause().stop().destroy();
        }
        // The result is ignored. With a condition that never holds, the call is a one-second pause
        // that lets the late reply arrive.
        TestSupport.idleUntil(() -> false, 1000);
        RxJavaPlugins.setErrorHandler(null);
        // Comparing against an empty list makes a failure print whatever was thrown.
        assertEquals(Collections.emptyList(), thrown);

        tap(v, R.id.rl_logout);
        confirm("确定要退出吗？");
        assertFalse(TokenUtils.hasToken());
        assertTrue(main.isFinishing());
    }

    /** The page that openNewPage started, in its own container activity. */
    private FragmentActivity page(Class<? extends Fragment> type) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(XPageActivity.class.getName(), i.getComponent().getClassName());
        FragmentActivity a = Robolectric.buildActivity(XPageActivity.class, i).setup().get();
        assertTrue(TestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(type.getName()) != null, 5000));
        return a;
    }

    @Test
    public void aboutShowsVersionCopyrightAndChecksForUpdatesOnTheServer() {
        View v = userTab(true);
        tap(v, R.id.rl_about);
        FragmentActivity about = page(AboutFragment.class);
        View a = about.getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getName()).getView();
        assertEquals("版本号：1.0.0", text(a, R.id.tv_version));
        assertEquals("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " Valvanix 版权所有", text(a, R.id.tv_copyright));
        ViewGroup rows = a.findViewById(R.id.lv_list);
        assertEquals(3, rows.getChildCount());
        assertEquals("检查更新", ((TextView) rows.getChildAt(0)).getText().toString());
        // The first row repeats the update check, which raises the same 2.0.0 dialog. It is
        // dismissed before the two link rows are tried.
        rows.getChildAt(0).performClick();
        assertTrue(TestSupport.idleUntil(() -> dialogTitled("发现新版本 2.0.0"), 5000));
        ShadowDialog.getLatestDialog().dismiss();
        rows.getChildAt(1).performClick();
        assertEquals("https://app.example/res/UserAgreement.html", shadowOf(about).getNextStartedActivity().getDataString());
        rows.getChildAt(2).performClick();
        assertEquals("https://app.example/res/UserPrivacy.html", shadowOf(about).getNextStartedActivity().getDataString());

        // the device's Back closes About and leaves the 我的 tab
        ShadowToast.reset();
        // ShadowToast.reset above clears earlier toasts, so a null latest toast means Back raised
        // none. Both key down and key up are sent.
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        about.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(about.isFinishing());
        assertFalse(main.isFinishing());
        assertEquals(3, main.tl_nav_bottom.getSelectedTabPosition());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setLogoutUnbindsTheStoredPushAliasThenEndsTheSession() {
        userTab(true);
        // The client id is stored before settings opens, and the server's unbind event must carry
        // it.
        MMKVUtils.put("GETUI_CLIENTID_KEY", "cid-7");
        user.openNewPage(SetFragment.class);
        FragmentActivity set = page(SetFragment.class);
        tap(set.getSupportFragmentManager().findFragmentByTag(SetFragment.class.getName()).getView(), R.id.rl_logout);
        confirm("确定要退出吗？");
        assertTrue(TestSupport.idleUntil(() -> !TokenUtils.hasToken(), 5000));
        // Concatenating userId/clientId over every unbindAlias event also checks the count. One
        // event gives u1/cid-7, two would give u1/cid-7u1/cid-7, and none gives the empty string.
        assertEquals("u1/cid-7", TestSupport.server().events().stream().filter(e -> "unbindAlias".equals(e.getString("type")))
                .map(e -> e.getString("userId") + "/" + e.getString("clientId")).reduce("", String::concat));
        assertTrue(set.isFinishing());

        // an unbind that fails (no network) still ends the session
        TestSupport.signIn();
        user.openNewPage(SetFragment.class);
        FragmentActivity again = page(SetFragment.class);
        // With the server stopped, the unbind has nothing to reach. The longer 8000 ms wait leaves
        // room for that failure before the token must be gone.
        TestSupport.server().stop();
        tap(again.getSupportFragmentManager().findFragmentByTag(SetFragment.class.getName()).getView(), R.id.rl_logout);
        confirm("确定要退出吗？");
        assertTrue(TestSupport.idleUntil(() -> !TokenUtils.hasToken(), 8000));
        assertTrue(again.isFinishing());
    }

    @Test
    public void withNoSessionTheUserRowsAreHidden() {
        View v = userTab(false);
        assertEquals("点击登录", text(v, R.id.tv_nickname));
        for (int id : new int[]{R.id.ll_phone, R.id.ll_edit_profile, R.id.rl_source, R.id.rl_ships, R.id.rl_rm_account, R.id.rl_logout}) {
            // INVISIBLE, not GONE, for every one of the six rows.
            assertEquals(View.INVISIBLE, v.findViewById(id).getVisibility());
        }
        tap(v, R.id.tv_nickname);
        // Tapping the placeholder name must not create a session.
        assertFalse(TokenUtils.hasToken());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
