/*
 * Progress loader backed by one untitled, non-cancelable Dialog built in code: a spinner and a
 * 加载中... label in a padded horizontal row. showLoading opens it only when it is not already
 * showing, dismissLoading closes it, and isLoading reports whether it is showing.
 */
package com.valvanix.android.core.http.loader;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

/**
 * 小号加载框：请求进行时显示，结束后关闭
 */
public class MiniLoadingDialogLoader implements IProgressLoader {

    private final Dialog dialog;

    public MiniLoadingDialogLoader(Context context) {
        // 16dp in pixels; at density 2.0 that is 32px of padding and a 64px spinner.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(pad * 2, pad * 2));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setPadding(pad, 0, 0, 0);
        box.addView(text);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // The back key cannot close it, so dismissLoading has to be called when the request ends.
        dialog.setCancelable(false);
    }

    @Override
    public boolean isLoading() {
        return dialog.isShowing();
    }

    @Override
    public void showLoading() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        dialog.dismiss();
    }
}
