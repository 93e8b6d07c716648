/*
 * Static helpers for leaving the current screen (a browser view intent, or an intent URI started
 * from a fragment), for checking runtime permissions and for showing a bidding disclaimer dialog.
 * The permission checks request the whole set as soon as one is missing and report false, so
 * callers must try again after the user answers the system prompt. The disclaimer dialog's
 * optional details button reuses goWeb.
 */
package com.valvanix.android.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import cn.hutool.core.util.StrUtil;

import com.luck.picture.lib.PictureSelector;
import com.valvanix.android.core.BaseFragment;

import java.net.URISyntaxException;

/**
 * 页面跳转、权限检查与常用弹窗
 */
public class Utils {

    /**
     * 用浏览器打开网页
     */
    public static void goWeb(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity, such as
        // the application.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 按 intent URI（intent:#Intent;component=…;S.key=value;end）打开界面
     */
    public static void goIntent(BaseFragment fragment, String intentUri) throws URISyntaxException {
        // Intent.parseUri throws URISyntaxException on malformed text, and the method passes it on
        // for callers to handle.
        fragment.startActivity(Intent.parseUri(intentUri, Intent.URI_INTENT_SCHEME));
    }

    /**
     * 是否有存储读写权限，没有则申请
     */
    public static boolean isGrantExternalRW(Activity activity) {
        return isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 是否有相机权限，没有则申请
     */
    public static boolean isGrantExternalC(Activity activity) {
        return isGranted(activity, Manifest.permission.CAMERA);
    }

    /**
     * Stops at the first permission not yet granted and requests the whole list again with request
     * code 1. It returns true only when every one is already granted, so an empty list returns
     * true.
     */
    private static boolean isGranted(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return false;
            }
        }
        return true;
    }

    /**
     * 接单免责声明：显示服务器给出的声明和链接，同意后执行 onConfirm
     */
    public static void showBiddingOfferDisclaimerDialog(Context context, String disclaimer, String url, DialogInterface.OnClickListener onConfirm) {
        // Cancel has a null listener, so it only dismisses the dialog, and onConfirm runs only for
        // the agree button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("免责声明")
                .setMessage(disclaimer)
                .setPositiveButton("同意并接单", onConfirm)
                .setNegativeButton("取消", null);
        // The details button appears only when the server sent a non-blank link.
        if (StrUtil.isNotBlank(url)) {
            builder.setNeutralButton("查看详情", (dialog, which) -> goWeb(context, url));
        }
        builder.show();
    }

    public static PictureSelector getPictureSelector(Fragment fragment) {
        return PictureSelector.create(fragment);
    }
}
