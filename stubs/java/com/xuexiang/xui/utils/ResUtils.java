// Stand-in for XUI's ResUtils: the application's resources without a context at hand.
package com.xuexiang.xui.utils;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.xuexiang.xutil.XUtil;

public final class ResUtils {

    private ResUtils() {
    }

    public static String[] getStringArray(int resId) {
        return XUtil.getContext().getResources().getStringArray(resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(XUtil.getContext(), resId);
    }
}
