/*
 * Opens the news tab in MainActivity and checks the first type's article list. The list holds one
 * page of 15, gains the 16th after load-more, and a tapped article opens NewsActivity with its id
 * and read count. The detail page shows the read count it was passed while the server counts the
 * visit. It also closes its loading dialog and fills its WebView with the article's HTML.
 * shownPage finds the visible list page among the nested fragments.
 */
package com.valvanix.android.news;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.activity.NewsActivity;
import com.valvanix.android.fragment.news.NewsItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsItemFragmentTest {

    @Test
    public void listsTheTypesArticlesPagesAndOpensOne() {
        TestSupport.startServer();
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Bottom tab 2 is the news tab.
        main.tl_nav_bottom.getTabAt(2).select();
        // A one-element array lets the polling lambda keep the page it found, since captured
        // locals must be effectively final.
        NewsItemFragment[] page = new NewsItemFragment[1];
        // first tab 行业动态 (t1): 16 articles, 15 a page
        assertTrue(TestSupport.idleUntil(() -> (page[0] = shownPage(main)) != null
                && ((RecyclerView) page[0].getView().findViewById(R.id.rv_news)).getChildCount() > 0, 8000));
        RecyclerView rv = page[0].getView().findViewById(R.id.rv_news);
        // The first page holds 15 of t1's 16 articles.
        assertEquals(15, rv.getAdapter().getItemCount());
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("长江干线港口货物吞吐量稳步增长", ((TextView) first.findViewById(R.id.tv_news_title)).getText().toString());
        // The label is the read count followed by 阅读.
        assertEquals("107阅读", ((TextView) first.findViewById(R.id.tv_news_read_count)).getText().toString());

        SmartRefreshLayout srl = page[0].getView().findViewById(R.id.srl_news);
        // pulling up works once the refresh has settled (its animations need the clock to move)
        TestSupport.settled(srl).autoLoadMore();
        // Loading more brings in the one remaining article.
        assertTrue(TestSupport.idleUntil(() -> rv.getAdapter().getItemCount() == 16, 5000));

        first.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1", started.getStringExtra("id"));
        assertEquals("107", started.getStringExtra("readCount"));

        // the article page: passed read count, HTML body, the server counts the read
        NewsActivity detail = Robolectric.buildActivity(NewsActivity.class, started).setup().get();
        TextView title = detail.findViewById(R.id.tv_title);
        assertTrue(TestSupport.idleUntil(() -> title.getText().length() > 0, 5000));
        assertEquals("长江干线港口货物吞吐量稳步增长", title.getText().toString());
        assertEquals("2026-04-28 09:01:00", ((TextView) detail.findViewById(R.id.tv_time)).getText().toString());
        // The page shows the 107 it was passed, while the server's count for a1 has already moved
        // from 107 to 108 for this open.
        assertEquals("107阅读", ((TextView) detail.findViewById(R.id.tv_read_count)).getText().toString());
        assertEquals(108, TestSupport.server().find("articles", "a1").getIntValue("readCount"));
        // its loading dialog (the newest dialog) is closed
        Dialog loader = ShadowDialog.getLatestDialog();
        // The loader is a plain Dialog, not a subclass such as an alert, and it is no longer
        // showing.
        assertTrue(loader.getClass() == Dialog.class && !loader.isShowing());
        WebView wv = detail.findViewById(R.id.wv_content);
        assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("<p>长江干线港口货物吞吐量稳步增长。</p>"));
        // Robolectric's WebView renders nothing: play the engine's page-finished callback
        shadowOf(wv).getWebViewClient().onPageFinished(wv, null);
        // The progress area hides once the page has finished.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_progress).getVisibility());
    }

    /**
     * Searches the children of each top-level fragment and returns the first resumed
     * NewsItemFragment. Pages that are created but not resumed are skipped, and a null result
     * keeps the caller polling.
     */
    private static NewsItemFragment shownPage(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof NewsItemFragment && c.isResumed()) {
                    return (NewsItemFragment) c;
                }
            }
        }
        return null;
    }
}
