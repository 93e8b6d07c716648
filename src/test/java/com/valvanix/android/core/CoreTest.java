package com.valvanix.android.core;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.RmAccountActivity;
import com.valvanix.android.fragment.user.AboutFragment;
import com.valvanix.android.fragment.user.RmAccountFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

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
}
