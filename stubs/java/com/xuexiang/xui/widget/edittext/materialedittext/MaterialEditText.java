// Stand-in for XUI's MaterialEditText: an edit text that checks its own input.
package com.xuexiang.xui.widget.edittext.materialedittext;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getEditValue() {
        return getText() == null ? "" : getText().toString();
    }

    /**
     * Input is required, and must be a number when the input type is numeric; a failure is shown on the field.
     */
    public boolean validate() {
        String value = getEditValue().trim();
        if (value.isEmpty()) {
            setError(getHint() != null ? getHint() : "不能为空");
            return false;
        }
        if ((getInputType() & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER) {
            try {
                Double.parseDouble(value);
            } catch (NumberFormatException e) {
                setError("请输入数字");
                return false;
            }
        }
        setError(null);
        return true;
    }
}
