/*
 * Subclass of MiniLoadingDialogLoader that adds no behaviour and passes its context straight to
 * the parent.
 */
package com.valvanix.android.widget;

import android.content.Context;

import com.valvanix.android.core.http.loader.MiniLoadingDialogLoader;

/**
 * 加载框：列表项里的操作请求进行时显示
 */
public class LoadingDialogLoader extends MiniLoadingDialogLoader {

    public LoadingDialogLoader(Context context) {
        super(context);
    }
}
