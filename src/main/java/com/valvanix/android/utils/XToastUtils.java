/*
 * Shows every message level (info, success, warning, error) the same way: a short system Toast on
 * XUtil's application context. The resource-id overloads resolve the string first.
 */
package com.valvanix.android.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.xuexiang.xutil.XUtil;

/**
 * 消息提示：各级别都显示为系统 Toast
 */
public class XToastUtils {

    public static void toast(String msg) {
        // Uses the application context, so callers need no activity to show a message.
        Toast.makeText(XUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(@StringRes int resId) {
        // Resolves the string resource and routes through the String overload, so both paths show
        // identically.
        toast(XUtil.getContext().getString(resId));
    }

    public static void info(String msg) {
        toast(msg);
    }

    public static void info(@StringRes int resId) {
        toast(resId);
    }

    public static void success(String msg) {
        toast(msg);
    }

    public static void success(@StringRes int resId) {
        toast(resId);
    }

    public static void warning(String msg) {
        toast(msg);
    }

    public static void warning(@StringRes int resId) {
        toast(resId);
    }

    public static void error(String msg) {
        toast(msg);
    }

    public static void error(@StringRes int resId) {
        toast(resId);
    }
}
