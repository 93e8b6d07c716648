// Stand-in for XUtil's AppUtils: this app's version from the package manager.
package com.xuexiang.xutil.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.xuexiang.xutil.XUtil;

public final class AppUtils {

    private AppUtils() {
    }

    private static PackageInfo info() {
        Context context = XUtil.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package throws here, whereas XUtil's AppUtils catches the lookup failure
            // and returns a fallback value.
            throw new IllegalStateException(e);
        }
    }

    public static String getAppVersionName() {
        return info().versionName;
    }

    public static long getAppVersionCode() {
        return info().getLongVersionCode();
    }
}
