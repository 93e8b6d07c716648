// Stand-in for XUI's StatusBarUtils: colours the status bar and picks dark or light icons.
package com.xuexiang.xui.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * @param isDark true: dark bar with light icons; false: light bar with dark icons
     */
    public static void initStatusBarStyle(Activity activity, boolean isDark, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(isDark ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
