/*
 * Opens one of three source pages with a white status bar, chosen by the openFragment extra, and
 * passes the launch extras to it.
 */
package com.valvanix.android.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.valvanix.android.core.BaseActivity;
import com.valvanix.android.fragment.source.SourceAllFragment;
import com.valvanix.android.fragment.source.SourceDetailFragment;
import com.valvanix.android.fragment.user.UserSourceFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class SourceActivity extends BaseActivity {

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Without an openFragment key the value is "source_detail".
        String openFragment = bundle.getString("openFragment", "source_detail");

        switch (openFragment) {
            case "source_all":
                openPage(SourceAllFragment.class, bundle);
                break;
            case "user_source":
                openPage(UserSourceFragment.class, bundle);
                break;
            case "source_detail":
            // Unrecognised values fall through to the detail page as well, so SourceDetailFragment
            // is the default for any other string.
            default:
                openPage(SourceDetailFragment.class, bundle);
                break;
        }
    }

}
