/*
 * Loading-dialog subscriber whose onError first lets the base class handle the error and then
 * shows the exception message as an error toast; subclasses implement only onSuccess.
 */
package com.valvanix.android.core.http.subscriber;

import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.ProgressLoadingSubscriber;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

/**
 * 带加载框的请求订阅者：失败时以错误提示显示信息
 */
public abstract class TipProgressLoadingSubscriber<T> extends ProgressLoadingSubscriber<T> {

    public TipProgressLoadingSubscriber(IProgressLoader loader) {
        super(loader);
    }

    @Override
    protected void onError(ApiException e) {
        super.onError(e);
        XToastUtils.error(e.getMessage());
    }
}
