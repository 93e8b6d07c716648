// Stand-in for XUI's PickerOptions: the settings a picker builder hands to its picker.
package com.xuexiang.xui.widget.picker.widget.configure;

import android.content.Context;
import android.graphics.Color;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public String textContentTitle = "";
    public int dividerColor = Color.LTGRAY;
    public boolean isRestoreItem;
    public int textColorCenter = Color.BLACK;
    public int textSizeContent = 18;
    public boolean isDialog;
    public int option1;
    public int option2;
}
