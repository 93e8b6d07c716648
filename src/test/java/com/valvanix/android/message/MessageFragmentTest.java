/*
 * Follows the message list reached from the source hall's notice icon. It checks the unread
 * markers, what each kind of link starts, and the hall's badge disappearing once every message is
 * read. A second test walks through the login prompt, a refresh after sign-in and the empty state.
 * badgePixels renders the hall's header row into a bitmap and counts pixels of one exact color.
 * Real pixels come only under native graphics mode, so the first test enables it.
 */
package com.valvanix.android.message;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.activity.MessageActivity;
import com.valvanix.android.activity.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** Pixels of the badge's red drawn over the source hall's header row. */
    private static long badgePixels(Activity main) {
        // The icon's parent row is drawn, so a badge placed anywhere in that row is counted.
        View header = (View) main.findViewById(R.id.home_iv_header_notice).getParent();
        // Sized from the laid-out header. Bitmap.createBitmap throws for a zero width or height,
        // so the header must have been laid out first.
        Bitmap b = Bitmap.createBitmap(header.getWidth(), header.getHeight(), Bitmap.Config.ARGB_8888);
        header.draw(new Canvas(b));
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // Only pixels exactly equal to this opaque ARGB value count; blended edge pixels of
        // another shade do not.
        return Arrays.stream(px).filter(p -> p == 0xFFFA5D4A).count();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noticeOpensMessagesAndReadingThemDropsTheSourceHallBadge() {
        TestSupport.startServer();
        TestSupport.signIn();
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // With unread messages for u1 the badge is drawn.
        assertTrue(TestSupport.idleUntil(() -> badgePixels(main) > 0, 5000));

        main.findViewById(R.id.home_iv_header_notice).performClick();
        Activity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView lv = messages.findViewById(R.id.lv_message);
        // u1's messages, newest first: m1 WEB, m2 APP, m3 no link (unread), m4 read
        assertTrue(TestSupport.idleUntil(() -> lv.getChildCount() == 4, 5000));
        assertEquals("资讯推荐", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_message_title)).getText().toString());
        // Row 1, m2, is unread and shows its dot; row 3, m4, was already read and hides it.
        assertEquals(View.VISIBLE, lv.getChildAt(1).findViewById(R.id.v_message_unread).getVisibility());
        assertEquals(View.GONE, lv.getChildAt(3).findViewById(R.id.v_message_unread).getVisibility());

        // An APP message opens NewsActivity for article a1, with the id and the read count passed
        // as string extras.
        lv.getChildAt(1).performClick();
        Intent inApp = shadowOf(messages).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("a1", inApp.getStringExtra("id"));
        assertEquals("107", inApp.getStringExtra("readCount"));
        // A WEB message starts a view intent on its URL.
        lv.getChildAt(0).performClick();
        Intent web = shadowOf(messages).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/notice/1", web.getDataString());
        lv.getChildAt(2).performClick();
        // A message without a link starts nothing, but the tap still marks it read, as the next
        // check shows.
        assertNull(shadowOf(messages).getNextStartedActivity());
        // After the three taps all four dots are gone; m4's was hidden from the start.
        assertTrue(TestSupport.idleUntil(() -> IntStream.range(0, 4).allMatch(i -> lv.getChildAt(i).findViewById(R.id.v_message_unread).getVisibility() == View.GONE), 5000));

        // back on the source hall, a header tap reloads the unread count: none left, no badge
        main.findViewById(R.id.tv_header_nickname).performClick();
        TestSupport.idleUntil(() -> false, 1000);
        // Zero matching pixels means the badge is no longer drawn.
        assertEquals(0, badgePixels(main));
    }

    @Test
    public void pullToRefreshLoadsAfterTheErrorAndShowsTheEmptyState() {
        TestSupport.startServer();
        // Opened without sign-in, the state layout shows the login prompt.
        Activity a = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View state = a.findViewById(R.id.sl_message);
        SmartRefreshLayout srl = a.findViewById(R.id.srl_message);
        ListView lv = a.findViewById(R.id.lv_message);
        assertTrue(TestSupport.idleUntil(() -> "请先登录".equals(TestSupport.shownText(state)), 5000));

        TestSupport.signIn();
        TestSupport.settled(srl).autoRefresh();
        // After sign-in, a pull-to-refresh shows the list with u1's four messages.
        assertTrue(TestSupport.idleUntil(() -> lv.isShown() && lv.getChildCount() == 4, 5000));

        // Handing every message to u2 leaves u1 with none, so the next refresh shows the empty
        // state.
        TestSupport.server().list("messages").forEach(m -> m.put("userId", "u2"));
        TestSupport.settled(srl).autoRefresh();
        assertTrue(TestSupport.idleUntil(() -> "暂无数据".equals(TestSupport.shownText(state)), 5000));
    }
}
