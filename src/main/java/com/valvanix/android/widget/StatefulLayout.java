/*
 * Frame layout that lays one built-in status panel (spinner, image, message) over its XML children
 * and switches between the two. showContent hides the panel and shows the children, while
 * showEmpty, showError and showLoading hide the children and fill in the panel. The panel is added
 * in the constructor, before the XML children, and setStateShown tells it apart from them by
 * identity.
 */
package com.valvanix.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 状态布局：XML 中的子视图是内容，另有空数据、错误、加载中三种状态视图
 */
public class StatefulLayout extends FrameLayout {

    private final LinearLayout mContainer;
    private final ProgressBar mProgress;
    private final ImageView mImage;
    private final TextView mMessage;
    /**
     * Image for the empty state; zero means none, and the empty state is the only state that ever
     * shows the image.
     */
    private int mEmptyImageRes;

    public StatefulLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mImage = new ImageView(context);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mContainer.addView(mProgress);
        mContainer.addView(mImage);
        mContainer.addView(mMessage);
        // Hidden at first, so the content children are what shows until a state is requested.
        mContainer.setVisibility(GONE);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showContent() {
        setStateShown(false);
    }

    public void showEmpty() {
        // The image shows only once setEmptyImageRes has been given a non-zero resource.
        showState(false, mEmptyImageRes != 0, "暂无数据", null);
    }

    public void showError(String message, OnClickListener retryListener) {
        // A null retryListener leaves the panel not clickable.
        showState(false, false, message, retryListener);
    }

    public void showLoading() {
        showState(true, false, "加载中...", null);
    }

    private void showState(boolean loading, boolean image, String message, OnClickListener listener) {
        setStateShown(true);
        // Each state sets all three parts, so nothing from the previous state lingers.
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mImage.setVisibility(image ? VISIBLE : GONE);
        mMessage.setText(message);
        // setOnClickListener makes the view clickable, so setClickable must come after it to turn
        // that off again for a null listener.
        mContainer.setOnClickListener(listener);
        mContainer.setClickable(listener != null);
    }

    /**
     * The state view and the content children are shown by turns.
     */
    private void setStateShown(boolean shown) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Content children come back as VISIBLE whatever visibility they had before the panel
            // hid them.
            child.setVisibility((child == mContainer) == shown ? VISIBLE : GONE);
        }
    }

    public void setMessageTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        mMessage.setTextColor(Color.parseColor(color));
    }

    /**
     * 0: no image in the empty state
     */
    public void setEmptyImageRes(int resId) {
        mEmptyImageRes = resId;
        mImage.setImageResource(resId);
    }

    public void setImageTint(ColorStateList tint) {
        mImage.setImageTintList(tint);
    }

    public void setContainerGravity(int gravity) {
        mContainer.setGravity(gravity);
    }
}
