/*
 * Shows the account-removal page under a white title bar and fills in a service phone number
 * fetched from the server. The request starts in initViews and its reply arrives later, so the
 * success handler checks that the bound view still exists before writing to it.
 */
package com.valvanix.android.fragment.user;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import cn.hutool.core.util.StrUtil;

import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.CommonService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "user_rm_account")
public class RmAccountFragment extends BaseFragment {

    @BindView(R.id.tv_kf_phone)
    TextView tv_kf_phone;


    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setTitle("注销账户");
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);

        return titleBar;
    }

    @Override
    protected void initViews() {
        initKfPhone();
    }

    private void initKfPhone() {
        // Only onSuccess is overridden, so a failed request is left to TipRequestSubscriber and
        // the text keeps its layout value. The number is read as a string from the DATA field of
        // the reply.
        ScbHttpProxy.proxy(CommonService.class).getKFPhone().subscribeWith(new TipRequestSubscriber<ResultBody>() {
            @Override
            protected void onSuccess(ResultBody body) {
                String kfPhone = body.getString(ResultBody.DATA);
                // A blank or missing number keeps the text already in the layout; a page already
                // left has no view to fill.
                if (StrUtil.isNotBlank(kfPhone) && tv_kf_phone != null) {
                    tv_kf_phone.setText(kfPhone);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_rm_account;
    }
}
