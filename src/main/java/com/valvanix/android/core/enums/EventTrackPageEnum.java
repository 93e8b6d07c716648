/*
 * Two page constants, each holding a Chinese label that getValue returns.
 */
package com.valvanix.android.core.enums;

public enum EventTrackPageEnum {
    SOURCE("货源大厅"), NEWS("资讯");

    private String value;

    EventTrackPageEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
