/*
 * Starts XUpdate's version check against the API base URL plus app/version/latest. The automatic
 * and manual entry points differ only in the isManual flag, and neither uses its needErrorTip
 * argument.
 */
package com.valvanix.android.utils.sdkinit;

import android.content.Context;

import com.valvanix.android.R;
import com.xuexiang.xupdate.XUpdate;

/**
 * 版本更新检查（接口：服务器地址 + app/version/latest）
 */
public final class XUpdateInit {

    private XUpdateInit() {
    }

    /**
     * 自动检查：有新版本时才提示（needErrorTip 无单独开关，失败只在手动检查时提示）
     */
    public static void checkUpdate(Context context, boolean needErrorTip) {
        update(context, false);
    }

    /**
     * 手动检查：已是最新版本或检查失败也会提示
     */
    public static void manualCheckUpdate(Context context, boolean needErrorTip) {
        update(context, true);
    }

    private static void update(Context context, boolean manual) {
        // The path is appended directly, so the base URL string needs its trailing slash for the
        // request to reach app/version/latest.
        XUpdate.newBuild(context).updateUrl(context.getString(R.string.api_base_url) + "app/version/latest").isManual(manual).update();
    }
}
