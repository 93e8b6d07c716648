/*
 * Searches through QuickSearchHistoryFragment, opened with a keyword. A keyword lists matching
 * ships and ports under group headers. A tapped result is sent back as a fragment result under key
 * 101 and moved to the top of the stored history, which keeps ten rows. An empty keyword shows
 * that history, and clearing it empties both the list and the database. A search with the server
 * down shows the network error. The history is seeded directly through SearchHistoryDao.
 */
package com.valvanix.android.quicksearch;

import android.os.Bundle;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.RmAccountActivity;
import com.valvanix.android.core.dao.SearchHistoryDao;
import com.valvanix.android.core.domain.entity.SearchHistory;
import com.valvanix.android.fragment.quicksearch.QuickSearchHistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The page has no route: a host activity of the program opens it with openPage, the keyword in its arguments. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchHistoryListTest {

    private static void open(RmAccountActivity host, String keyword) {
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        host.openPage(QuickSearchHistoryFragment.class, args);
    }

    @Test
    public void keywordSearchesShipsAndPortsAndATappedResultTopsATenRowHistory() {
        TestSupport.startServer();
        RmAccountActivity host = Robolectric.buildActivity(RmAccountActivity.class).setup().get();
        SearchHistoryDao dao = new SearchHistoryDao(host);
        // Ten ship entries with ids 412000000 to 412000009 ("41200000" + 0 gives 412000000) and
        // createTime 100 to 109, so 船0 is the oldest.
        for (int i = 0; i < 10; i++) {
            SearchHistory h = new SearchHistory();
            h.setId("41200000" + i);
            h.setName("船" + i);
            h.setType(1);
            h.setCreateTime(100L + i);
            dao.insert(h);
        }
        Bundle[] picked = new Bundle[1];
        // The listener is tied to the host's lifecycle and keeps the bundle the page sends under
        // key 101.
        host.getSupportFragmentManager().setFragmentResultListener("101", host, (key, result) -> picked[0] = result);

        open(host, "芜湖");
        // 船名: 皖芜湖货1234, 皖芜湖货5678; 港口: 芜湖港
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.gv_history_result) != null
                && ((RecyclerView) host.findViewById(R.id.gv_history_result)).getChildCount() == 5, 5000));
        RecyclerView results = host.findViewById(R.id.gv_history_result);
        // The children are the ship header, the two ships, the port header and 芜湖港: five in all.
        assertEquals("船名", TestSupport.shownText(results.getChildAt(0)));
        assertEquals("皖芜湖货5678MMSI:413800002", TestSupport.shownText(results.getChildAt(2)));
        assertEquals("港口", TestSupport.shownText(results.getChildAt(3)));
        results.getChildAt(4).performClick();
        // The port's id p1 comes back under the mmsi key, with type 2 as a string.
        assertEquals("p1", picked[0].getString("mmsi"));
        assertEquals("2", picked[0].getString("type"));
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.gv_history_result) == null, 2000));

        open(host, "");
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.lv_history_history) != null
                && ((ListView) host.findViewById(R.id.lv_history_history)).getChildCount() > 0, 5000));
        ListView history = host.findViewById(R.id.lv_history_history);
        // Ten rows, not eleven: 芜湖港 went on top and the oldest entry was dropped.
        assertEquals(10, history.getCount());
        assertEquals("芜湖港港口", TestSupport.shownText(history.getChildAt(0)));
        // The last row is 船1, and 船0's id is gone from the database too, so the cap deletes the
        // entry rather than hiding it.
        assertEquals("船1", ((SearchHistory) history.getItemAtPosition(9)).getName());
        assertNull(dao.get("412000000"));

        host.findViewById(R.id.tv_history_clear).performClick();
        // Clearing empties the list and deletes every stored row.
        assertEquals(0, history.getCount());
        assertEquals(0, dao.count());

        // a failed search shows its error, not loading for ever
        TestSupport.idleUntil(() -> false, 100);
        // Cancelling closes the history page before the next search opens.
        host.findViewById(R.id.tv_history_cancel).performClick();
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.gv_history_result) == null, 2000));
        TestSupport.server().stop();
        open(host, "南京");
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.sl_history_result) != null
                && "网络连接失败，请稍后重试".equals(TestSupport.shownText(host.findViewById(R.id.sl_history_result))), 8000));
    }
}
