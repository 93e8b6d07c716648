// Stand-in for XUpdate: asks the server for the latest version and offers it when newer.
// Use: XUpdate.newBuild(context).updateUrl(url).isManual(manual).update();
// GET url answers {resultCode:"0", data:{versionCode, versionName, updateContent, downloadUrl}}; a newer versionCode
// shows a dialog whose button opens downloadUrl; otherwise a manual check toasts that this is the latest version.
package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xuexiang.xutil.app.AppUtils;

public final class XUpdate {

    private XUpdate() {
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context mContext;
        private String mUrl;
        private boolean mManual;

        private Builder(Context context) {
            mContext = context;
        }

        public Builder updateUrl(String url) {
            mUrl = url;
            return this;
        }

        /**
         * true: the user asked, so "latest version" and failures are told too
         */
        public Builder isManual(boolean manual) {
            mManual = manual;
            return this;
        }

        /**
         * Works without any setup, where XUpdate needs XUpdate.get().init with an http service
         * before any update check.
         */
        public void update() {
            new Thread(() -> {
                JSONObject data = null;
                try {
                    JSONObject body = JSON.parseObject(HttpUtil.get(mUrl, 10_000));
                    if (body != null && "0".equals(body.getString("resultCode"))) {
                        data = body.getJSONObject("data");
                    }
                } catch (RuntimeException e) {
                    Log.w("XUpdate", "version check failed", e);
                }
                JSONObject latest = data;
                new Handler(Looper.getMainLooper()).post(() -> onResult(latest));
            }, "xupdate").start();
        }

        private void onResult(JSONObject latest) {
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            if (latest == null) {
                if (mManual) {
                    Toast.makeText(mContext, "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            } else if (latest.getLongValue("versionCode") > AppUtils.getAppVersionCode()) {
                // The button only passes downloadUrl to another app; XUpdate downloads the APK
                // itself and then asks to install it.
                new AlertDialog.Builder(mContext)
                        .setTitle("发现新版本 " + latest.getString("versionName"))
                        .setMessage(latest.getString("updateContent"))
                        .setPositiveButton("立即更新", (dialog, which) -> mContext.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(latest.getString("downloadUrl")))))
                        .setNegativeButton("以后再说", null)
                        .show();
            } else if (mManual) {
                Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
