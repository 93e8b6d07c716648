/*
 * Formats a millisecond timestamp as time elapsed before now.
 */
package com.valvanix.android.utils;

import cn.hutool.core.date.DateUtil;

import java.util.Date;

/**
 * 时间显示
 */
public class TimeHelper {

    /**
     * 毫秒时间戳转为“刚刚 / N分钟前 / N小时前 / N天前”，一周以前显示日期 yyyy-MM-dd
     */
    public static String format(long millis) {
        // Integer division truncates: 90 seconds gives 1 minute and 7199 seconds gives 1 hour; a
        // future timestamp gives a negative value and falls into the first case.
        long seconds = (System.currentTimeMillis() - millis) / 1000;
        if (seconds < 60) {
            return "刚刚";
        }
        if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        }
        if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        if (seconds < 7 * 86400) {
            return seconds / 86400 + "天前";
        }
        return DateUtil.formatDate(new Date(millis));
    }
}
