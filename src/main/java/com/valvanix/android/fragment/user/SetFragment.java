/*
 * Settings page whose only action is logout. Tapping the rl_logout view asks for confirmation; if
 * a client id is stored, the server is asked to unbind it before the hosting activity closes and
 * TokenUtils handles the logout. Without a stored id, or when the unbind call fails, the page
 * still closes and logs out. Control passes from the click binding to logoutClick, then to the
 * dialog's confirm lambda and, when an id exists, to the subscriber callbacks.
 */
package com.valvanix.android.fragment.user;

import android.graphics.Color;
import android.view.View;

import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.loader.MiniLoadingDialogLoader;
import com.valvanix.android.core.http.service.UserService;
import com.valvanix.android.core.http.subscriber.NoTipProgressLoadingSubscriber;
import com.valvanix.android.utils.MMKVUtils;
import com.valvanix.android.utils.TokenUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;

/**
 * 设置
 */
@Page(name = "user_set")
public class SetFragment extends BaseFragment {
    private static final int MSG_PUSH_DISABLE = 0;
    private static final int MSG_PUSH_ENABLE = 1;

    @Override
    protected void initViews() {
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("设置");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitleColor(Color.parseColor("#262626"));
        StatusBarUtils.initStatusBarStyle(this.getActivity(), false, Color.WHITE);
        return titleBar;
    }

    @OnClick(R.id.rl_logout)
    public void logoutClick(View view) {
        // Both buttons dismiss the dialog; only the confirm lambda goes on to log out.
        DialogLoader.getInstance().showConfirmDialog(
                this.getContext(),
                "确定要退出吗？",
                "退出",
                (dialog, which) -> {
                    dialog.dismiss();
                    // The stored client id picks the path: null or blank skips the server call and
                    // logs out at once.
                    String clientId = MMKVUtils.getString("GETUI_CLIENTID_KEY", null);
                    if (StrUtil.isNotBlank(clientId)) {
                        ScbHttpProxy.proxy(UserService.class).unbindAlias(clientId)
                                .subscribeWith(new NoTipProgressLoadingSubscriber<ResultBody>(new MiniLoadingDialogLoader(this.getContext())) {
                                    @Override
                                    protected void onSuccess(ResultBody body) {
                                        // Logout happens in onComplete, so success itself only
                                        // prints a blank line.
                                        System.out.println();
                                    }

                                    @Override
                                    public void onComplete() {
                                        super.onComplete();
                                        // Finishing the hosting activity and then calling
                                        // handleLogoutSuccess is the same pair that ends the error
                                        // path and the no-id path.
                                        getActivity().finish();
                                        TokenUtils.handleLogoutSuccess();
                                    }

                                    @Override
                                    protected void onError(ApiException e) {
                                        // onError and onComplete are exclusive ends of the stream,
                                        // so the logout pair is repeated here to cover failure.
                                        super.onError(e);
                                        // A failed unbind still logs out, as the user asked.
                                        getActivity().finish();
                                        TokenUtils.handleLogoutSuccess();
                                    }
                                });
                    } else {
                        // 没有推送别名可解绑时直接退出
                        getActivity().finish();
                        TokenUtils.handleLogoutSuccess();
                    }
                },
                "取消",
                (dialog, which) -> dialog.dismiss()
        );
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_set;
    }
}
