package com.valvanix.android.server;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.utils.TokenUtils;
import com.valvanix.android.utils.UserUtils;

/**
 * Sign-in stand-in: this program has no sign-in screen, so this stores what a sign-in would (the
 * session token and the user's info) for the default user of the server stand-in.
 */
public final class SignInStandIn {

    private SignInStandIn() {
    }

    /** Signs the default user in and returns the stored user info. */
    public static JSONObject signIn(StandInServer server) {
        JSONObject user = server.defaultUser();
        JSONObject info = new JSONObject(true);
        info.putAll(user);
        info.remove("token");
        TokenUtils.setToken(user.getString("token"));
        UserUtils.setUserInfo(info);
        return info;
    }
}
