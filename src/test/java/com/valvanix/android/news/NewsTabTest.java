/*
 * Checks how time on the news sub-tabs is reported. A stay longer than ten seconds is sent as a
 * timeOnPage event for the tab being left, either on a tab switch or when the activity pauses;
 * shorter stays send nothing. Time is advanced with stay on the main looper, and timeOnPage turns
 * the server's events into page/subpage/seconds strings. A second test shows the read count the
 * server holds when none is passed.
 */
package com.valvanix.android.news;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.activity.NewsActivity;
import com.valvanix.android.widget.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

    @Test
    public void visitsOverTenSecondsAreCreditedToTheTabLeftOnSwitchAndPause() {
        TestSupport.startServer();
        TestSupport.signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().tl_nav_bottom.getTabAt(2).select();
        TabLayout[] tabs = new TabLayout[1];
        assertTrue(TestSupport.idleUntil(() -> (tabs[0] = controller.get().findViewById(R.id.tl_nav)) != null && tabs[0].getTabCount() == 3, 5000));
        // Robolectric's clock also runs while frames are drawn (e.g. a list loading), so visits are timed from it
        stay(11000);
        // Leaving 行业动态 after at least 11 s reports it. Drawing adds time, so only the event's
        // prefix is checked.
        tabs[0].getTabAt(1).select();
        long start = SystemClock.elapsedRealtime();
        Fragment news = controller.get().getFragments()[2];
        assertTrue(TestSupport.idleUntil(() -> news.getChildFragmentManager().findFragmentByTag("f1").isResumed()
                && ((RecyclerView) news.getChildFragmentManager().findFragmentByTag("f1").getView().findViewById(R.id.rv_news)).getChildCount() > 0, 5000));
        // Loading time already spent, in whole seconds, plus 12: for example, 3.4 s of loading
        // gives 3 + 12 = 15.
        long visit = (SystemClock.elapsedRealtime() - start) / 1000 + 12;
        // Stays until start plus visit seconds plus 500 ms, so truncating the stay to whole
        // seconds yields exactly visit.
        stay(start + visit * 1000 + 500 - SystemClock.elapsedRealtime());
        tabs[0].getTabAt(0).select();
        // 5 s on 行业动态 is under ten seconds and adds no event.
        stay(5000);
        tabs[0].getTabAt(1).select();
        stay(15500);
        // Pausing after 15.5 s on 政策法规 reports 15, the truncated stay.
        controller.pause();
        assertTrue(TestSupport.idleUntil(() -> timeOnPage().size() == 3, 5000));
        List<String> events = timeOnPage();
        // Both 政策法规 events are removed by exact value, which leaves the first 行业动态 event. The list
        // doubles as the failure message.
        assertTrue(events.toString(), events.remove("资讯/政策法规/" + visit) && events.remove("资讯/政策法规/15")
                && events.get(0).startsWith("资讯/行业动态/"));
    }

    @Test
    public void readCountNotPassedIsTheServersCount() {
        TestSupport.startServer();
        // Only the id is passed, and no user signs in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("id", "a2");
        NewsActivity detail = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        TextView count = detail.findViewById(R.id.tv_read_count);
        assertTrue(TestSupport.idleUntil(() -> count.getText().length() > 0, 5000));
        // Without a readCount extra, the page shows the server's 115.
        assertEquals("115阅读", count.getText().toString());
    }

    private static void stay(long ms) {
        // idleFor advances the looper clock and runs the tasks that fall due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<String> timeOnPage() {
        return TestSupport.server().events().stream().filter(e -> "timeOnPage".equals(e.getString("type")) && "资讯".equals(e.getString("pageName")))
                .map(e -> e.getString("pageName") + "/" + e.getString("subpageName") + "/" + e.getString("longestSeconds"))
                .collect(Collectors.toList());
    }
}
