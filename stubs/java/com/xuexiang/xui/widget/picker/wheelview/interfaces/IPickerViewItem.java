// Stand-in for XUI's IPickerViewItem: an item that tells the picker its text.
package com.xuexiang.xui.widget.picker.wheelview.interfaces;

public interface IPickerViewItem {
    String getPickerViewText();
}
