// Stand-in for XUI's TitleBar: a bar with a left image button, a centred title and text actions on the right.
package com.xuexiang.xui.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {

    private final ImageView mLeft;
    private final TextView mTitle;
    private final LinearLayout mActions;
    private int mActionTextColor = 0xFF262626;
    private int mHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeight = dp(48);
        int pad = dp(12);
        mLeft = new ImageView(context);
        mLeft.setPadding(pad, pad, pad, pad);
        addView(mLeft, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine();
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mActions = new LinearLayout(context);
        addView(mActions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mHeight + getPaddingTop(), MeasureSpec.EXACTLY));
    }

    /**
     * 沉浸式：窗口铺到状态栏下时，标题栏让出状态栏的高度
     */
    public TitleBar setImmersive(boolean immersive) {
        // The status bar gap here comes only from the window insets, applied as top padding that
        // onMeasure adds to the bar height; XUI's TitleBar instead reads the status bar height
        // itself and adds it when immersive.
        setFitsSystemWindows(immersive);
        requestApplyInsets();
        return this;
    }

    public void setHeight(int height) {
        mHeight = height;
        requestLayout();
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    /**
     * 0 hides the left image
     */
    public void setLeftImageResource(int resId) {
        mLeft.setImageResource(resId);
        mLeft.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        mLeft.setOnClickListener(listener);
    }

    public void setActionTextColor(int color) {
        mActionTextColor = color;
    }

    public void addAction(TextAction action) {
        TextView view = new TextView(getContext());
        view.setText(action.mText);
        view.setTextColor(mActionTextColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(action::performAction);
        mActions.addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public abstract static class TextAction {
        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        public abstract void performAction(View view);
    }
}
