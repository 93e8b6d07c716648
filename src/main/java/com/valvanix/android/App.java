/*
 * Sets process-wide defaults before any screen runs: the static block registers the classic header
 * and footer that each SmartRefreshLayout gets unless it sets its own, and onCreate initialises
 * XUtil and gives ScbHttpProxy its base URL.
 */
package com.valvanix.android;

import android.app.Application;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.xuexiang.xutil.XUtil;

/**
 * 应用入口：初始化工具类、下拉刷新的默认头尾和服务器地址
 */
public class App extends Application {

    static {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        XUtil.init(this);
        // setBaseUrl drops any cached Retrofit, so the next ScbHttpProxy.proxy call builds its
        // client with this URL.
        ScbHttpProxy.setBaseUrl(getString(R.string.api_base_url));
    }
}
