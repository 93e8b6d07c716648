/*
 * Keeps the login session token in MMKV under one key. hasToken treats a missing or blank value as
 * signed out, and logging out removes both the token and the stored user info.
 */
package com.valvanix.android.utils;

import android.content.Context;
import android.widget.Toast;

import cn.hutool.core.util.StrUtil;

/**
 * 登录会话的 token
 */
public class TokenUtils {

    private static final String KEY_TOKEN = "token";

    public static String getToken() {
        return MMKVUtils.getString(KEY_TOKEN, null);
    }

    public static void setToken(String token) {
        MMKVUtils.put(KEY_TOKEN, token);
    }

    public static boolean hasToken() {
        return StrUtil.isNotBlank(getToken());
    }

    /**
     * 退出登录：清除 token 和用户信息（本程序没有登录页）
     */
    public static void handleLogoutSuccess() {
        MMKVUtils.remove(KEY_TOKEN);
        // Passing null makes UserUtils remove its key rather than store an empty object.
        UserUtils.setUserInfo(null);
    }

    public static void showTipLogin(Context context) {
        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
    }
}
