// Stand-in for XUtil's ClickUtils: press twice within a time to exit.
package com.xuexiang.xutil.common;

import android.os.SystemClock;

public final class ClickUtils {

    private static long sLastClick;

    private ClickUtils() {
    }

    /**
     * The first press calls onRetry; a second press within intervalMillis calls onExit.
     */
    public static void exitBy2Click(long intervalMillis, OnClick2ExitListener listener) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClick != 0 && now - sLastClick <= intervalMillis) {
            sLastClick = 0;
            listener.onExit();
        } else {
            sLastClick = now;
            listener.onRetry();
        }
    }

    public interface OnClick2ExitListener {
        void onRetry();

        void onExit();
    }
}
