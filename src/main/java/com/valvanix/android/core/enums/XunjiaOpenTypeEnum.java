/*
 * Three opener codes, 1 to 3, are exposed through getValue for passing as an int.
 */
package com.valvanix.android.core.enums;

/**
 * 打开询价页面的来源页面
 */
public enum XunjiaOpenTypeEnum {

    NORMAL(1), COMPANY(2), DETAIL(3);

    private final int value;

    XunjiaOpenTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
