package com.valvanix.android.fragment.business;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valvanix.android.R;
import com.valvanix.android.TestSupport;
import com.valvanix.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WaybillExploreTest {

    static void print(View view, String ind) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(ind + (view.isShown() ? "" : "(hidden) ") + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), ind + " ");
            }
        }
    }

    @Test
    public void explore() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.startServer();
        TestSupport.signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> false, 1500);
        ((ViewGroup) main.tl_nav_bottom.getChildAt(0)).getChildAt(1).performClick();
        TestSupport.idleUntil(() -> false, 3000);
        print(main.getWindow().getDecorView(), "");
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
    }
}
