/*
 * Screen for EditFragment: it styles the status bar white ahead of BaseActivity.onCreate, then
 * opens the fragment with the intent's extras.
 */
package com.valvanix.android.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.valvanix.android.core.BaseActivity;
import com.valvanix.android.fragment.user.EditFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * Hosts EditFragment and passes it the launching intent's extras unchanged.
 */
public class EditUserProfileActivity extends BaseActivity {

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With getLayoutId left at 0 the page fills the content area; extras are null when the
        // intent carries none.
        this.openPage(EditFragment.class, getIntent().getExtras());
    }

}
