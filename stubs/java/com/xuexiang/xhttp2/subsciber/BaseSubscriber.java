// Stand-in for XHttp2's BaseSubscriber: a call's result goes to onSuccess, any failure to onError(ApiException).
package com.xuexiang.xhttp2.subsciber;

import com.xuexiang.xhttp2.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

public abstract class BaseSubscriber<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public final void onError(Throwable e) {
        onError(ApiException.handleException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onError(ApiException e);
}
