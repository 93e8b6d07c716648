/*
 * Stores the signed-in user's info as one JSON string in MMKV and parses it back on each read.
 * Every getter therefore works on a newly parsed object, and a change is kept only once it is
 * written back through setUserInfo.
 */
package com.valvanix.android.utils;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 登录用户信息（id、name、mobile、userimg…），以 JSON 保存
 */
public class UserUtils {

    private static final String KEY_USER_INFO = "user_info";

    public static JSONObject getUserInfo() {
        String json = MMKVUtils.getString(KEY_USER_INFO, null);
        // A missing or blank stored value yields null, not an empty object.
        return StrUtil.isBlank(json) ? null : JSON.parseObject(json);
    }

    public static void setUserInfo(JSONObject userInfo) {
        if (userInfo == null) {
            MMKVUtils.remove(KEY_USER_INFO);
        } else {
            MMKVUtils.put(KEY_USER_INFO, userInfo.toJSONString());
        }
    }

    public static String getUserId() {
        JSONObject userInfo = getUserInfo();
        return userInfo == null ? null : userInfo.getString("id");
    }

    public static void setUsername(String name) {
        // Only an existing record is edited; with no stored user this does nothing, because
        // getUserInfo returns null.
        JSONObject userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.put("name", name);
            // Writing back is needed because the parsed object is separate from the string MMKV
            // holds.
            setUserInfo(userInfo);
        }
    }
}
