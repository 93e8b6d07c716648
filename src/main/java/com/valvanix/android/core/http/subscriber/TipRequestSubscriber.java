/*
 * Base request subscriber that turns failures reaching onError into an error toast with the
 * exception message; PageListSubscriber builds on this behaviour.
 */
package com.valvanix.android.core.http.subscriber;

import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.BaseSubscriber;

/**
 * 请求订阅者：失败时以错误提示显示信息
 */
public abstract class TipRequestSubscriber<T> extends BaseSubscriber<T> {

    @Override
    protected void onError(ApiException e) {
        XToastUtils.error(e.getMessage());
    }
}
