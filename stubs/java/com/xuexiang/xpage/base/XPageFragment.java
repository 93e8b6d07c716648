// Stand-in for XPage's XPageFragment: a page built from getLayoutId() and its init hooks, that opens pages over itself and pops back.
package com.xuexiang.xpage.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.utils.TitleBar;

public abstract class XPageFragment extends Fragment {

    private LinearLayout mRootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArgs();
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        // A page opened over another one covers it and keeps its touches.
        mRootView.setBackgroundColor(Color.WHITE);
        mRootView.setClickable(true);
        inflater.inflate(getLayoutId(), mRootView);
        initPage();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected void initArgs() {
    }

    protected void initPage() {
        TitleBar titleBar = initTitleBar();
        if (titleBar != null) {
            mRootView.addView(titleBar, 0);
        }
        initViews();
        initListeners();
    }

    protected TitleBar initTitleBar() {
        return null;
    }

    protected abstract void initViews();

    protected void initListeners() {
    }

    /**
     * The page's root: a vertical layout holding the title bar (if any) above the content.
     */
    protected ViewGroup getRootView() {
        return mRootView;
    }

    public <T extends View> T findViewById(@IdRes int id) {
        return mRootView.findViewById(id);
    }

    public String getPageName() {
        Page page = getClass().getAnnotation(Page.class);
        return page == null ? getClass().getSimpleName() : page.name();
    }

    /**
     * Opens the page over this one in the activity's content frame; popToBack returns here.
     */
    public void openPage(Class<? extends Fragment> clazz, Bundle bundle) {
        XPageActivity.showPage(requireActivity(), clazz.getName(), bundle, true);
    }

    /**
     * Closes the top page, or the activity when no page was opened over its first one.
     */
    public void popToBack() {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            requireActivity().finish();
        }
    }

    /**
     * Hands the intent's extras to the page below, under the result code as the request key.
     */
    public void setFragmentResult(int resultCode, Intent intent) {
        getParentFragmentManager().setFragmentResult(String.valueOf(resultCode), intent.getExtras());
    }
}
