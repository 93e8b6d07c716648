/*
 * Two link types, WEB and APP, carry the string codes "1" and "2" through getValue.
 */
package com.valvanix.android.core.enums;

public enum MessageUrlTypeEnum {

    WEB("1"), APP("2");

    private final String value;

    MessageUrlTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
