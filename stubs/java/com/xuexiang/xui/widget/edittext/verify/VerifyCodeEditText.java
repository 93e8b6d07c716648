// Stand-in for XUI's VerifyCodeEditText: a code field that reports each change and the completed code.
package com.xuexiang.xui.widget.edittext.verify;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The code length is the field's android:maxLength (4 when it has none).
 */
public class VerifyCodeEditText extends AppCompatEditText {

    private OnInputListener mListener;

    public VerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener == null) {
                    return;
                }
                String content = s.toString();
                if (content.isEmpty()) {
                    mListener.onClear();
                } else {
                    mListener.onChange(content);
                    if (content.length() == codeLength()) {
                        mListener.onComplete(content);
                    }
                }
            }
        });
    }

    private int codeLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 4;
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public void clearInputValue() {
        setText(null);
    }

    public interface OnInputListener {
        void onComplete(String content);

        void onChange(String content);

        void onClear();
    }
}
