/*
 * Opens one of three Xunjia pages with a white status bar, chosen by the openType extra against
 * XunjiaOpenTypeEnum values, and passes the launch extras unchanged.
 */
package com.valvanix.android.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.valvanix.android.core.BaseActivity;
import com.valvanix.android.core.enums.XunjiaOpenTypeEnum;
import com.valvanix.android.fragment.xunjia.XunjiaDetailFragment;
import com.valvanix.android.fragment.xunjia.XunjiaFragment;
import com.valvanix.android.fragment.xunjia.XunjiaIntroFragment;
import com.xuexiang.xui.utils.StatusBarUtils;

public class XunjiaActivity extends BaseActivity {

    private static final String TAG = XunjiaActivity.class.getSimpleName();

    @Override
    protected void initStatusBarStyle() {
        StatusBarUtils.initStatusBarStyle(this, false, Color.WHITE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = this.getIntent().getExtras();
        // Missing extras or a missing openType key both fall back to the NORMAL value.
        int openType = null == bundle ? XunjiaOpenTypeEnum.NORMAL.getValue() : bundle.getInt("openType", XunjiaOpenTypeEnum.NORMAL.getValue());
        // COMPANY opens the intro page and DETAIL the detail page; NORMAL and any other value
        // reach the final branch and open XunjiaFragment.
        if (XunjiaOpenTypeEnum.COMPANY.getValue() == openType) {
            this.openPage(XunjiaIntroFragment.class, getIntent().getExtras());
        } else if (XunjiaOpenTypeEnum.DETAIL.getValue() == openType) {
            this.openPage(XunjiaDetailFragment.class, getIntent().getExtras());
        } else {
            this.openPage(XunjiaFragment.class, getIntent().getExtras());
        }
    }

}
