/*
 * Province entry for the city picker, built by DemoDataProvider from province.json: each province
 * carries its name, code and a list of City children, and getPickerViewText supplies the name
 * shown for the first-level option.
 */
package com.valvanix.android.core.domain.model;

import com.xuexiang.xui.widget.picker.wheelview.interfaces.IPickerViewItem;

import java.util.List;

/**
 * 省份及其城市，城市选择器的一级选项
 */
public class ProvinceInfoV2 implements IPickerViewItem {

    private String name;
    /*行政区划代码*/
    private String code;
    /**
     * Second-level options; null when the JSON entry has no children.
     */
    private List<City> children;

    @Override
    public String getPickerViewText() {
        // Returns the name as stored, so the picker shows exactly the JSON text.
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<City> getChildren() {
        return children;
    }

    public void setChildren(List<City> children) {
        this.children = children;
    }

    /**
     * Second-level entry with the same name and code pair as a province but no children.
     */
    public static class City {
        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
