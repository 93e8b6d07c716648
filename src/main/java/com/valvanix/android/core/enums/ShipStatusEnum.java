/*
 * Maps three ship states to integer codes. The codes 0, 1 and 5 are not consecutive, so ordinal()
 * cannot stand in for getValue.
 */
package com.valvanix.android.core.enums;

/**
 * 船状态
 */
public enum ShipStatusEnum {
    /**
     * 在航
     */
    ZAIHANG(0),
    /**
     * 锚泊
     */
    MAOBO(1),
    /**
     * 靠泊
     */
    KAOBO(5);

    private final int value;

    ShipStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
