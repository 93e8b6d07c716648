/*
 * Checks the home page opened inside RmAccountActivity: the signed-in user's header, and one page
 * of open sources with a footer link to the source hall. It also checks that the footer survives a
 * refresh and a view rebuild, and covers the empty and network-error states. openHome builds the
 * host and opens HomeFragment with no arguments. Content arrives asynchronously from the test
 * server, so each check polls with idleUntil.
 */
package com.valvanix.android.home;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.RmAccountActivity;
import com.valvanix.android.activity.SourceActivity;
import com.valvanix.android.fragment.home.HomeFragment;
import com.valvanix.android.fragment.source.SourceAllFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home has no route: a host activity of the program opens it with openPage. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static RmAccountActivity openHome() {
        RmAccountActivity host = Robolectric.buildActivity(RmAccountActivity.class).setup().get();
        host.openPage(HomeFragment.class, null);
        return host;
    }

    @Test
    public void homeShowsTheUserAndLatestSourcesAndViewAllOpensTheSourceHall() {
        TestSupport.startServer();
        TestSupport.signIn();
        RmAccountActivity host = openHome();
        // The footer link appears once the list has loaded, so it serves as the readiness signal.
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.tv_foot_goall) != null, 5000));
        assertEquals("张伟", TestSupport.shownText(host.findViewById(R.id.tv_header_nickname)));
        // The text avatar is the nickname's first character: 张 from 张伟.
        assertEquals("张", TestSupport.shownText(host.findViewById(R.id.home_tv_header_text_avatar)));
        ListView lv = host.findViewById(R.id.home_rv_waterfall);
        // one page of open sources, latest loading date first (b9)
        assertEquals(10, lv.getCount() - lv.getFooterViewsCount());
        assertEquals("浙江省 舟山市 舟山港", TestSupport.shownText(lv.getChildAt(0).findViewById(R.id.tv_source_start)));

        TestSupport.settled(host.findViewById(R.id.home_srl_waterfall)).autoRefresh();
        TestSupport.idleUntil(() -> false, 1000);
        // A refresh leaves exactly one footer rather than adding a second.
        assertEquals(1, lv.getFooterViewsCount());

        // a rebuilt view gets the footer again
        Fragment home = host.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the same fragment instance.
        host.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.tv_foot_goall) != null, 5000));

        host.findViewById(R.id.tv_foot_goall).performClick();
        SourceActivity hall = Robolectric.buildActivity(SourceActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The link starts SourceActivity on the hall page, found by the tag made from
        // SourceAllFragment's class name.
        assertNotNull(hall.getSupportFragmentManager().findFragmentByTag(SourceAllFragment.class.getName()));
    }

    @Test
    public void noOpenSourcesShowEmptyAndAFailedLoadShowsItsError() {
        // Every source gets pushState 1 and no user is signed in, so the page has no open sources
        // to list.
        TestSupport.startServer().list("sources").forEach(s -> s.put("pushState", 1));
        RmAccountActivity host = openHome();
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.sl_main) != null
                && "暂无数据".equals(TestSupport.shownText(host.findViewById(R.id.sl_main))), 5000));
        // With an empty list there is no footer link.
        assertNull(host.findViewById(R.id.tv_foot_goall));

        TestSupport.server().stop();
        TestSupport.settled(host.findViewById(R.id.home_srl_waterfall)).autoRefresh();
        View state = host.findViewById(R.id.sl_main);
        // After the server stops, a refresh replaces the empty state with the network-error text.
        assertTrue(TestSupport.idleUntil(() -> "网络连接失败，请稍后重试".equals(TestSupport.shownText(state)), 8000));
    }
}
