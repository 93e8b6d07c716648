/*
 * Request subscriber whose onError is empty, so failed requests end silently; subclasses implement
 * only onSuccess.
 */
package com.valvanix.android.core.http.subscriber;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;

/**
 * 请求订阅者：失败时不提示
 */
public abstract class NoTipRequestSubscriber<T> extends BaseSubscriber<T> {

    @Override
    protected void onError(ApiException e) {
    }
}
