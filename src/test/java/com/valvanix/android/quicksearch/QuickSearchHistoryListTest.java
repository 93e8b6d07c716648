package com.valvanix.android.quicksearch;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchHistoryListTest {

    @Test
    public void historyShowsNewestFirstAndClearEmptiesIt() {
        TestSupport.startServer();
        RmAccountActivity host = Robolectric.buildActivity(RmAccountActivity.class).setup().get();
        SearchHistoryDao dao = new SearchHistoryDao(host);
        dao.insert(history("412000001", "皖芜湖货1234", 1, 100L));
        dao.insert(history("p1", "芜湖港", 2, 200L));
        Bundle args = new Bundle();
        args.putString("keyword", "");
        host.openPage(QuickSearchHistoryFragment.class, args);
        assertTrue(TestSupport.idleUntil(() -> host.findViewById(R.id.lv_history_history) != null
                && ((ListView) host.findViewById(R.id.lv_history_history)).getChildCount() == 2, 5000));
        ListView lv = host.findViewById(R.id.lv_history_history);
        assertEquals("芜湖港港口", text(lv, 0));
        assertEquals("皖芜湖货1234船舶", text(lv, 1));

        host.findViewById(R.id.tv_history_clear).performClick();
        assertEquals(0, lv.getAdapter().getCount());
        assertEquals(0, dao.count());
    }

    private static String text(ListView lv, int i) {
        return ((TextView) lv.getChildAt(i).findViewById(R.id.tv_history_name)).getText().toString()
                + ((TextView) lv.getChildAt(i).findViewById(R.id.tv_history_type)).getText();
    }

    private static SearchHistory history(String id, String name, int type, long time) {
        SearchHistory h = new SearchHistory();
        h.setId(id);
        h.setName(name);
        h.setType(type);
        h.setCreateTime(time);
        return h;
    }
}
