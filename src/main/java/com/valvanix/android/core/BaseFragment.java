/*
 * Base for XPage fragments. initPage binds ButterKnife to the root view, clears the load flag and
 * adds the title bar before the library's own setup; onResume then calls firstLoadPage once per
 * view, and onDestroyView releases the binding. The openNewPage overloads start XPageActivity with
 * the fragment's class name and arguments, so each opened page runs in its own activity.
 */
package com.valvanix.android.core;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valvanix.android.R;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.io.Serializable;

/**
 * 基础 Fragment：绑定视图、标题栏、首次显示时加载数据、页面跳转
 */
public abstract class BaseFragment extends XPageFragment {

    private Unbinder mUnbinder;
    /**
     * Reset with each new view, so a rebuilt view loads its data again.
     */
    private boolean mLoaded;

    @Override
    protected void initPage() {
        mUnbinder = ButterKnife.bind(this, getRootView());
        mLoaded = false;
        initTitle();
        super.initPage();
    }

    /**
     * 标题栏：默认显示页面名，左键返回；返回 null 的页面没有标题栏
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        titleBar.setTitle(getPageName());
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setLeftClickListener(v -> popToBack());
        // Index 0 places the bar ahead of whatever the root view already holds.
        getRootView().addView(titleBar, 0);
        return titleBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mLoaded) {
            // The flag is set before the call, so a firstLoadPage that throws is not retried on
            // later resumes.
            mLoaded = true;
            firstLoadPage();
        }
    }

    /**
     * 页面第一次显示时调用（在 ViewPager 中即首次被选中时）
     */
    protected void firstLoadPage() {
    }

    public void openNewPage(Class<? extends Fragment> clazz) {
        openNewPage(clazz, (Bundle) null);
    }

    /**
     * value 以 Serializable 放入参数，接收方用 getArguments().get(key) 取出
     */
    public void openNewPage(Class<? extends Fragment> clazz, String key, Object value) {
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException when value is not Serializable; a null value is
        // stored as null.
        bundle.putSerializable(key, (Serializable) value);
        openNewPage(clazz, bundle);
    }

    /**
     * 在自己的容器 Activity 中打开页面，返回键关闭它，回到本页
     */
    public void openNewPage(Class<? extends Fragment> clazz, Bundle bundle) {
        // A null bundle is passed on as a null KEY_ARGS extra.
        startActivity(new Intent(getContext(), XPageActivity.class).putExtra(XPageActivity.KEY_PAGE, clazz.getName()).putExtra(XPageActivity.KEY_ARGS, bundle));
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so a repeated onDestroyView does nothing.
            mUnbinder = null;
        }
        super.onDestroyView();
    }
}
