/*
 * Pairs each status code from 0 through 3 with a Chinese label, and parseStatus turns a code from
 * data into that label.
 */
package com.valvanix.android.core.enums;

/**
 * 询价状态
 */
public enum XunjiaStatusEnum {

    NORMAL(0, "询价中"),
    COMPLETE(1, "已完成"),
    EXPIRE(2, "已过期"),
    DEL(3, "已删除");

    private final int status;
    private final String desc;

    XunjiaStatusEnum(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    /**
     * Scans the constants in order and returns the label of the matching code. An unknown code
     * such as 4 returns null, so callers that display the text must handle null.
     */
    public static String parseStatus(int status) {
        for (XunjiaStatusEnum xs : XunjiaStatusEnum.values()) {
            if (xs.getStatus() == status) {
                return xs.getDesc();
            }
        }
        return null;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

}
