/*
 * Shows one news article. initArgs copies the "id" and optional "readCount" arguments into fields,
 * and initViews requests the article by that id. On success, handleResult fills the title, time
 * and read count, then loads the HTML body into the web view. The web view callbacks update the
 * loading text and hide the progress panel once the page finishes. id must be injected before
 * initViews sends the request.
 */
package com.valvanix.android.fragment.news;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.loader.MiniLoadingDialogLoader;
import com.valvanix.android.core.http.service.NewsService;
import com.valvanix.android.core.http.subscriber.TipProgressLoadingSubscriber;
import com.valvanix.android.utils.L;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(
        name = "news_detail"
)
public class NewsDetailFragment extends BaseFragment {
    private static final String TAG = NewsDetailFragment.class.getSimpleName();

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_read_count)
    TextView tv_read_count;
    @BindView(R.id.wv_content)
    WebView wv_content;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.tv_loading)
    TextView tv_loading;

    @AutoWired
    String id;

    @AutoWired
    String readCount;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("资讯详情");
        titleBar.setLeftImageResource(R.drawable.ic_back);

        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitleColor(Color.parseColor("#262626"));
        StatusBarUtils.initStatusBarStyle(this.getActivity(), false, Color.WHITE);

        return titleBar;
    }

    @Override
    protected void initArgs() {
        // Copies the argument bundle into the @AutoWired fields. This must happen before initViews
        // reads id.
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        L.e("NEWS", "文章ID：" + id);
        // A loading dialog shows while the request runs. Only the success path is handled here.
        ScbHttpProxy.proxy(NewsService.class)
                .getArticleById(id)
                .subscribeWith(new TipProgressLoadingSubscriber<ResultBody>(new MiniLoadingDialogLoader(this.getContext())) {
                    @Override
                    protected void onSuccess(ResultBody resultBody) {
                        handleResult(resultBody);
                    }
                });
    }

    private void handleResult(ResultBody resultBody) {
        JSONObject jsonObject = resultBody.data();
        // A response without data leaves every view at its layout default.
        if (jsonObject == null) {
            return;
        }

        tv_title.setText(jsonObject.getString("title"));
        tv_time.setText(jsonObject.getString("createTime"));

        // Read count priority is the passed readCount, then the server's "spare1", then "0". For
        // example, readCount "12" gives "12阅读" whatever spare1 holds; readCount null with spare1
        // blank gives "0阅读".
        String shownReadCount = StrUtil.isNotBlank(readCount) ? readCount : StrUtil.blankToDefault(jsonObject.getString("spare1"), "0");
        tv_read_count.setText(shownReadCount + "阅读");

        String content = resultBody.data().getString("content");
        // With empty content nothing is loaded, so onPageFinished never runs and the progress
        // panel stays visible.
        if (StrUtil.isEmpty(content)) {
            return;
        }

        wv_content.loadDataWithBaseURL(null, content, "text/html; charset=utf-8", "utf-8", null);
        wv_content.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                L.e("NEWS", "newProgress：" + newProgress);
                if (newProgress <= 100) {
                    tv_loading.setText("加载中 " + newProgress + "%");
                }
            }
        });
        wv_content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                L.e("NEWS", "开始加载了：" + s);
                tv_loading.setText("加载中");
            }

            @Override
            public void onPageFinished(WebView view, String s) {
                L.e("NEWS", "结束加载了：" + s);
                tv_loading.setText("加载成功");
                // This is the only place the progress panel is hidden.
                ll_progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_detail;
    }
}
