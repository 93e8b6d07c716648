// Stand-in for XUI's OptionsPickerView: wheels of options in a dialog, reporting the chosen indexes.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewItem;
import com.xuexiang.xui.widget.picker.widget.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView {

    private final PickerOptions mOptions;
    private List<?> mOptions1 = new ArrayList<>();
    private List<? extends List<?>> mOptions2;

    public OptionsPickerView(PickerOptions options) {
        mOptions = options;
    }

    public void setPicker(List<?> options1) {
        setPicker(options1, null);
    }

    /**
     * @param options2 the second column's items for each item of the first
     */
    public void setPicker(List<?> options1, List<? extends List<?>> options2) {
        mOptions1 = options1;
        mOptions2 = options2;
    }

    public void show() {
        Context context = mOptions.context;
        float density = context.getResources().getDisplayMetrics().density;
        NumberPicker wheel1 = wheel(context, density);
        fill(wheel1, mOptions1, mOptions.option1);
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        NumberPicker wheel2 = mOptions2 == null ? null : wheel(context, density);
        if (wheel2 != null) {
            fill(wheel2, children(wheel1.getValue()), mOptions.option2);
            wheel1.setOnValueChangedListener((picker, oldVal, newVal) ->
                    fill(wheel2, children(newVal), mOptions.isRestoreItem ? 0 : wheel2.getValue()));
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }

        Dialog dialog = new Dialog(context);
        LinearLayout header = new LinearLayout(context);
        TextView cancel = button(context, "取消", density);
        cancel.setOnClickListener(v -> dialog.dismiss());
        TextView title = button(context, mOptions.textContentTitle, density);
        title.setTextColor(Color.BLACK);
        TextView confirm = button(context, "确定", density);
        confirm.setOnClickListener(v -> {
            // The third index is always 0 in this stub, which has no third wheel; XUI's picker
            // reports a third column given through setPicker with three lists.
            if (mOptions1.isEmpty() || !mOptions.optionsSelectListener.onOptionsSelect(v, wheel1.getValue(), wheel2 == null ? 0 : wheel2.getValue(), 0)) {
                dialog.dismiss();
            }
        });
        header.addView(cancel);
        header.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(confirm);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(header);
        View divider = new View(context);
        divider.setBackgroundColor(mOptions.dividerColor);
        content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        content.addView(wheels);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(mOptions.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        dialog.show();
    }

    private List<?> children(int index) {
        return index < mOptions2.size() ? mOptions2.get(index) : Collections.emptyList();
    }

    private NumberPicker wheel(Context context, float density) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextColor(mOptions.textColorCenter);
        wheel.setTextSize(mOptions.textSizeContent * density);
        return wheel;
    }

    private static TextView button(Context context, String text, float density) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (14 * density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.parseColor("#1477F9"));
        return view;
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        String[] texts = items.isEmpty() ? new String[]{""} : new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewItem ? ((IPickerViewItem) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(selected, texts.length - 1));
        wheel.setWrapSelectorWheel(false);
    }
}
