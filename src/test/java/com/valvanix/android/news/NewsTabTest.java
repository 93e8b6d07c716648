package com.valvanix.android.news;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tl_nav_bottom.getTabAt(2).select();
        long start = SystemClock.elapsedRealtime();
        TabLayout[] tabs = new TabLayout[1];
        assertTrue(TestSupport.idleUntil(() -> (tabs[0] = main.findViewById(R.id.tl_nav)) != null && tabs[0].getTabCount() == 3, 5000));

        stay(11);
        long first = (SystemClock.elapsedRealtime() - start) / 1000;
        tabs[0].getTabAt(1).select();
        stay(5);
        tabs[0].getTabAt(2).select();
        stay(15);
        main.tl_nav_bottom.getTabAt(3).select();
        assertTrue(TestSupport.idleUntil(() -> timeOnPage().size() == 2, 5000));
        assertEquals("资讯/行业动态/" + first + " 资讯/航运指数/15", String.join(" ", timeOnPage()));
    }

    @Test
    public void readCountNotPassedIsTheServersCount() {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class).putExtra("id", "a2");
        NewsActivity detail = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
        TextView count = detail.findViewById(R.id.tv_read_count);
        assertTrue(TestSupport.idleUntil(() -> count.getText().length() > 0, 5000));
        assertEquals("115阅读", count.getText().toString());
    }

    private static void stay(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> timeOnPage() {
        return TestSupport.server().events().stream().filter(e -> "timeOnPage".equals(e.getString("type")))
                .map(e -> e.getString("pageName") + "/" + e.getString("subpageName") + "/" + e.getString("longestSeconds"))
                .collect(Collectors.toList());
    }
}
