package com.valvanix.android.message;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MessageActivity;
import com.valvanix.android.activity.NewsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private Activity activity;
    private ListView lv;

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.signIn();
        activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        lv = activity.findViewById(R.id.lv_message);
        // u1 has 4 messages, newest first
        assertTrue(TestSupport.idleUntil(() -> lv.getAdapter().getCount() == 4 && lv.getChildCount() == 4, 5000));
    }

    private boolean readOnServer(String id) {
        return TestSupport.server().find("messages", id).getIntValue("readFlag") == 1;
    }

    @Test
    public void appLinkMarksReadAndOpensTheNamedScreen() {
        View m2 = lv.getChildAt(1);
        assertEquals("资讯推荐", ((TextView) m2.findViewById(R.id.tv_message_title)).getText().toString());
        assertEquals(View.VISIBLE, m2.findViewById(R.id.v_message_unread).getVisibility());
        assertEquals(View.GONE, lv.getChildAt(3).findViewById(R.id.v_message_unread).getVisibility());

        m2.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1", started.getStringExtra("id"));
        assertEquals("107", started.getStringExtra("readCount"));
        assertTrue(TestSupport.idleUntil(() -> readOnServer("m2"), 5000));
        assertTrue(TestSupport.idleUntil(() -> m2.findViewById(R.id.v_message_unread).getVisibility() == View.GONE, 2000));
    }

    @Test
    public void webLinkOpensItsAddressAndNoLinkOpensNothing() {
        lv.getChildAt(0).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com/notice/1", web.getDataString());

        lv.getChildAt(2).performClick();
        assertTrue(TestSupport.idleUntil(() -> readOnServer("m1") && readOnServer("m3"), 5000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
