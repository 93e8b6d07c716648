/*
 * Distinguishes SHIP and GOODS modes by the integer codes 1 and 2 that getValue returns.
 */
package com.valvanix.android.core.enums;

public enum ShipGoodsOpenTypeEnum {

    SHIP(1), GOODS(2);

    private final int value;

    ShipGoodsOpenTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
