// Stand-in for XPage's XPageActivity: shows pages in the activity's content frame, later ones stacked over earlier ones;
// started with a page class name (KEY_PAGE) and its arguments (KEY_ARGS), it is that page's container.
package com.xuexiang.xpage.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class XPageActivity extends AppCompatActivity {

    public static final String KEY_PAGE = "xpage_page";
    public static final String KEY_ARGS = "xpage_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getStringExtra(KEY_PAGE);
        if (page != null && savedInstanceState == null) {
            showPage(this, page, getIntent().getBundleExtra(KEY_ARGS), false);
        }
    }

    /**
     * Shows the activity's first page, closing it closes the activity; a later one stacks over it and goes back to it.
     */
    public void openPage(Class<? extends Fragment> clazz, Bundle bundle) {
        showPage(this, clazz.getName(), bundle, !getSupportFragmentManager().getFragments().isEmpty());
    }

    static void showPage(FragmentActivity activity, String className, Bundle bundle, boolean addToBackStack) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment page = fm.getFragmentFactory().instantiate(activity.getClassLoader(), className);
        page.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction().add(android.R.id.content, page, className);
        if (addToBackStack) {
            transaction.addToBackStack(className);
        }
        transaction.commit();
    }
}
