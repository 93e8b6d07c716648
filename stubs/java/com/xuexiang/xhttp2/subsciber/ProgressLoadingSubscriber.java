// Stand-in for XHttp2's ProgressLoadingSubscriber: shows its loader from the start of the call until it ends.
package com.xuexiang.xhttp2.subsciber;

import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;

public abstract class ProgressLoadingSubscriber<T> extends BaseSubscriber<T> {

    private final IProgressLoader loader;

    public ProgressLoadingSubscriber(IProgressLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onStart() {
        if (loader != null) {
            loader.showLoading();
        }
    }

    @Override
    protected void onError(ApiException e) {
        dismiss();
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (loader != null && loader.isLoading()) {
            loader.dismissLoading();
        }
    }
}
