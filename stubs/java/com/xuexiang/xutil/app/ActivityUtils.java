// Stand-in for XUtil's ActivityUtils: starts activities from the top activity (or the application).
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.xuexiang.xutil.XUtil;

import java.io.Serializable;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void startActivity(Intent intent) {
        Activity top = XUtil.getTopActivity();
        Context context = top != null ? top : XUtil.getContext();
        if (top == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(XUtil.getContext(), cls));
    }

    /**
     * @param value a String, a Map such as JSONObject, or anything else Serializable
     */
    public static void startActivityWithBundle(Class<? extends Activity> cls, String key, Object value) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, (Serializable) value);
        startActivity(new Intent(XUtil.getContext(), cls).putExtras(bundle));
    }
}
