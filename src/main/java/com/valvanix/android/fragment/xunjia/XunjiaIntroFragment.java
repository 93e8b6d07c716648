/*
 * Shows one company's logo, name, address and introduction from a single request. initViews puts
 * the stateful layout into its loading state; firstLoadPage fetches the company by the "companyId"
 * argument and, on success, fills the four views and switches to content, or on error switches to
 * the error state with the exception's message.
 */
package com.valvanix.android.fragment.xunjia;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.XunjiaService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.widget.StatefulLayout;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;

/**
 * 公司介绍：the introduction of the company given by the "companyId" argument.
 */
@Page(name = "xunjiaIntro")
public class XunjiaIntroFragment extends BaseFragment {

    @BindView(R.id.sl_intro)
    StatefulLayout sl_intro;

    @BindView(R.id.iv_logo)
    ImageView iv_logo;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_intro)
    TextView tv_intro;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("公司介绍");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xunjia_intro;
    }

    @Override
    protected void initViews() {
        sl_intro.setMessageTextColor("#BFBFBF");
        sl_intro.showLoading();
    }

    @Override
    protected void firstLoadPage() {
        // A single request with no paging or refresh; the id comes straight from the arguments.
        ScbHttpProxy.proxy(XunjiaService.class).companyIntro(getArguments().getString("companyId"))
                .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                    @Override
                    protected void onSuccess(ResultBody body) {
                        // Each field is read by key, and fastjson's getString returns null for a
                        // key that is absent.
                        JSONObject data = body.data();
                        ImageLoader.get().loadImage(iv_logo, data.getString("logo"));
                        tv_name.setText(data.getString("name"));
                        tv_address.setText(data.getString("address"));
                        tv_intro.setText(data.getString("intro"));
                        // Content is shown only after all four views are filled, so the loading
                        // state covers the whole fill.
                        sl_intro.showContent();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The base error handling runs first, then the layout shows the message,
                        // with null as the second argument.
                        super.onError(e);
                        sl_intro.showError(e.getMessage(), null);
                    }
                });
    }
}
