// Stand-in for XUI's DialogLoader: shows a confirm dialog with two buttons.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class DialogLoader {

    private static final DialogLoader INSTANCE = new DialogLoader();

    private DialogLoader() {
    }

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    public Dialog showConfirmDialog(Context context, String content,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        // This stub always builds a platform AlertDialog, whereas XUI's DialogLoader shows its
        // dialogs through a replaceable dialog strategy.
        return new AlertDialog.Builder(context)
                .setMessage(content)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }
}
