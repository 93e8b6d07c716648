/*
 * Screen for BiddingOfferFragment: it styles the status bar white ahead of BaseActivity.onCreate,
 * then opens the fragment with the intent's extras.
 */
package com.valvanix.android.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.valvanix.android.core.BaseActivity;
import com.valvanix.android.fragment.source.BiddingOfferFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * Hosts BiddingOfferFragment and passes it the launching intent's extras unchanged.
 */
public class BiddingOfferActivity extends BaseActivity {

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getLayoutId stays 0 here, so BaseActivity sets no layout and the page fills the content
        // area; extras are null when the intent carries none.
        this.openPage(BiddingOfferFragment.class, getIntent().getExtras());
    }

}
