package com.valvanix.android.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.RmAccountActivity;
import com.valvanix.android.core.dao.SearchHistoryDao;
import com.valvanix.android.core.domain.entity.SearchHistory;
import com.valvanix.android.fragment.user.AboutFragment;
import com.valvanix.android.fragment.user.RmAccountFragment;
import com.valvanix.android.widget.grouprecycler.GroupRecyclerAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private static SearchHistory history(String id, long time) {
        SearchHistory h = new SearchHistory();
        h.setId(id);
        h.setName("船" + id);
        h.setType(1);
        h.setCreateTime(time);
        return h;
    }

    @Test
    public void searchHistoryIsOrderedByTimeAndDropsTheOldest() {
        SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
        dao.insert(history("a", 100));
        dao.insert(history("b", 200));
        dao.insert(history("c", 300));
        dao.update(history("a", 400));
        assertEquals("a", dao.list("create_time desc").get(0).getId());
        assertEquals(Integer.valueOf(1), dao.get("a").getType());

        dao.deleteFirstRow();
        assertNull(dao.get("b"));
        assertEquals(2, dao.count());
        dao.clear(false);
        assertEquals(0, dao.count());
    }

    private static TitleBar titleBar(BaseFragment page) {
        return (TitleBar) ((ViewGroup) page.getView()).getChildAt(0);
    }

    @Test
    public void openedPageStacksOverTheFirstAndBackPopsThenFinishes() {
        FragmentActivity a = Robolectric.buildActivity(RmAccountActivity.class).setup().get();
        RmAccountFragment first = (RmAccountFragment) a.getSupportFragmentManager().findFragmentByTag(RmAccountFragment.class.getName());
        first.openNewPage(AboutFragment.class);
        TestSupport.idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getName()) != null, 2000);
        BaseFragment about = (BaseFragment) a.getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getName());
        assertEquals("关于", ((TextView) titleBar(about).getChildAt(1)).getText().toString());

        titleBar(about).getChildAt(0).performClick();
        TestSupport.idleUntil(() -> about.getView() == null, 2000);
        assertNull(a.getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getName()));
        assertFalse(a.isFinishing());

        titleBar(first).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void groupListMapsRowsToGroupsAndChildren() {
        int[] clicked = new int[2];
        GroupRecyclerAdapter<List<String>, RecyclerView.ViewHolder, RecyclerView.ViewHolder> adapter =
                new GroupRecyclerAdapter<List<String>, RecyclerView.ViewHolder, RecyclerView.ViewHolder>(Arrays.asList(Arrays.asList("x", "y"), Arrays.asList("z"))) {
                    @NonNull
                    @Override
                    protected RecyclerView.ViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent) {
                        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
                    }

                    @NonNull
                    @Override
                    protected RecyclerView.ViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent) {
                        return onCreateGroupViewHolder(parent);
                    }

                    @Override
                    protected void onBindGroupViewHolder(@NonNull RecyclerView.ViewHolder holder, int groupPosition) {
                    }

                    @Override
                    protected void onBindChildViewHolder(@NonNull RecyclerView.ViewHolder holder, int groupPosition, int childPosition) {
                    }

                    @Override
                    protected int getChildCount(@NonNull List<String> group) {
                        return group.size();
                    }
                };
        adapter.setOnChildClickListener((view, group, child) -> {
            clicked[0] = group;
            clicked[1] = child;
        });
        assertEquals(5, adapter.getItemCount());
        assertEquals(adapter.getItemViewType(0), adapter.getItemViewType(3));
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(4));
        adapter.onBindViewHolder(row, 4);
        row.itemView.performClick();
        assertEquals(1, clicked[0]);
        assertEquals(0, clicked[1]);
    }
}
