/*
 * Activity base for page hosts: initStatusBarStyle runs before super.onCreate, then a subclass
 * with a non-zero getLayoutId gets that layout set and its ButterKnife fields bound. With the
 * default 0 nothing is bound, and onDestroy unbinds only when a binding exists.
 */
package com.valvanix.android.core;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xuexiang.xpage.base.XPageActivity;

/**
 * 基础 Activity：有布局时加载并绑定视图，否则在内容区承载 openPage 打开的页面
 */
public class BaseActivity extends XPageActivity {

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initStatusBarStyle();
        super.onCreate(savedInstanceState);
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
            mUnbinder = ButterKnife.bind(this);
        }
    }

    /**
     * 0：不设布局，页面直接放在内容区
     */
    protected int getLayoutId() {
        return 0;
    }

    protected void initStatusBarStyle() {
    }

    @Override
    protected void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
