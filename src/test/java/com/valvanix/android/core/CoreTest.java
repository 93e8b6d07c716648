/*
 * Robolectric test of page navigation. Opening a page as a new page starts an XPageActivity whose
 * title bar shows that page's title. The back action at the start of a title bar finishes only its
 * own activity.
 */
package com.valvanix.android.core;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.RmAccountActivity;
import com.valvanix.android.fragment.user.AboutFragment;
import com.valvanix.android.fragment.user.RmAccountFragment;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    private static TitleBar titleBar(BaseFragment page) {
        // Relies on each page's root view having the title bar as its first child.
        return (TitleBar) ((ViewGroup) page.getView()).getChildAt(0);
    }

    @Test
    public void newPageOpensInItsOwnActivityAndTitleBackClosesIt() {
        FragmentActivity a = Robolectric.buildActivity(RmAccountActivity.class).setup().get();
        // RmAccountActivity shows RmAccountFragment on start, tagged with its class name.
        RmAccountFragment first = (RmAccountFragment) a.getSupportFragmentManager().findFragmentByTag(RmAccountFragment.class.getName());
        first.openNewPage(AboutFragment.class);
        // Robolectric does not start activities itself, so the recorded intent is built into a
        // real XPageActivity here.
        FragmentActivity p = Robolectric.buildActivity(XPageActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TestSupport.idleUntil(() -> p.getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getName()) != null, 2000);
        BaseFragment about = (BaseFragment) p.getSupportFragmentManager().findFragmentByTag(AboutFragment.class.getName());
        // The title bar's second child holds the title text.
        assertEquals("关于", ((TextView) titleBar(about).getChildAt(1)).getText().toString());

        // The first child is the back action: clicking it finishes the new page's activity but not
        // the activity that opened it.
        titleBar(about).getChildAt(0).performClick();
        assertTrue(p.isFinishing());
        assertFalse(a.isFinishing());

        // Going back from the first page, with nothing beneath it, finishes its activity.
        titleBar(first).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }
}
