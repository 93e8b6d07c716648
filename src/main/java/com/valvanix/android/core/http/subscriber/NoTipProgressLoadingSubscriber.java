/*
 * Abstract loading-dialog subscriber that adds nothing to its base class; subclasses supply
 * onSuccess and the base class handles failures.
 */
package com.valvanix.android.core.http.subscriber;

import com.xuexiang.xhttp2.subsciber.ProgressLoadingSubscriber;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

/**
 * 带加载框的请求订阅者：失败时不提示
 */
public abstract class NoTipProgressLoadingSubscriber<T> extends ProgressLoadingSubscriber<T> {

    public NoTipProgressLoadingSubscriber(IProgressLoader loader) {
        super(loader);
    }
}
