// Stand-in for XHttp2's IProgressLoader: what a progress subscriber shows while its call runs.
package com.xuexiang.xhttp2.subsciber.impl;

public interface IProgressLoader {

    boolean isLoading();

    void showLoading();

    void dismissLoading();
}
