// Stand-in for XPage's XPageActivity: shows pages in the activity's content frame, later ones stacked over earlier ones.
package com.xuexiang.xpage.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class XPageActivity extends AppCompatActivity {

    /**
     * Shows the activity's first page, closing it closes the activity; a later one stacks over it and goes back to it.
     */
    public void openPage(Class<? extends Fragment> clazz, Bundle bundle) {
        showPage(this, clazz, bundle, !getSupportFragmentManager().getFragments().isEmpty());
    }

    static void showPage(FragmentActivity activity, Class<? extends Fragment> clazz, Bundle bundle, boolean addToBackStack) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment page = fm.getFragmentFactory().instantiate(activity.getClassLoader(), clazz.getName());
        page.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction().add(android.R.id.content, page, clazz.getName());
        if (addToBackStack) {
            transaction.addToBackStack(clazz.getName());
        }
        transaction.commit();
    }
}
