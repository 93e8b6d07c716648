/*
 * Text field that shows a clear icon at its end while it holds text, and empties itself when a tap
 * lifts over that icon. A text watcher re-checks the icon after every change, and the touch
 * handler measures the icon's zone back from the end padding.
 */
package com.valvanix.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框：有内容时右侧显示清除图标，点击清空
 */
public class CleanableEditText extends AppCompatEditText {

    private final Drawable mClear;

    public CleanableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The icon is sized to the text size, and its bounds must be set because
        // setCompoundDrawablesRelative draws with the drawable's own bounds.
        mClear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
        int size = (int) getTextSize();
        mClear.setBounds(0, 0, size, size);
        // Runs once here so that text set from XML attributes shows the icon straight away.
        updateClear();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and swaps only the end one.
        setCompoundDrawablesRelative(d[0], d[1], length() > 0 ? mClear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a touch counts. For example, a width of 600, end padding of 20 and an
        // icon 40 wide give a zone from x = 540 rightward.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingEnd() - mClear.getBounds().width()) {
            // Consuming the event stops the field from also handling the tap; the watcher then
            // hides the icon.
            setText(null);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
