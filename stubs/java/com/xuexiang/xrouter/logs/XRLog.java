// Stand-in for XRouter's XRLog: error log of the router.
package com.xuexiang.xrouter.logs;

import android.util.Log;

public final class XRLog {

    private XRLog() {
    }

    public static void e(String msg) {
        Log.e("XRouter", msg);
    }
}
