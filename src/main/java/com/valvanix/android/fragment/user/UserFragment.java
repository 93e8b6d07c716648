/*
 * Shows the "my" page: the user's avatar, nickname, phone number and the app version, plus entries
 * for editing the profile, the user's sources, ships, removing the account, about, and logging
 * out. Views and click handlers are bound by ButterKnife through the annotated fields and methods.
 * initViews fills in the version, and firstLoadPage fills in user details from UserUtils. Most
 * entries simply start another activity. Login and logout both end in
 * TokenUtils.handleLogoutSuccess.
 */
package com.valvanix.android.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.activity.EditUserProfileActivity;
import com.valvanix.android.activity.RmAccountActivity;
import com.valvanix.android.activity.SourceActivity;
import com.valvanix.android.activity.UserShipsActivity;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.utils.TokenUtils;
import com.valvanix.android.utils.UserUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xutil.app.ActivityUtils;
import com.xuexiang.xutil.app.AppUtils;

/**
 * 我的页面
 */
@Page(name = "user")
public class UserFragment extends BaseFragment {

    /**
     * Fields are set by the binding before initViews and firstLoadPage use them, and they become
     * null again after unbind.
     */
    @BindView(R.id.tv_text_avatar)
    TextView tv_text_avatar;
    @BindView(R.id.riv_avatar)
    RadiusImageView riv_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;
    @BindView(R.id.rl_source)
    RelativeLayout rl_source;
    @BindView(R.id.rl_ships)
    RelativeLayout rl_ships;
    @BindView(R.id.rl_rm_account)
    RelativeLayout rl_rm_account;
    @BindView(R.id.ll_edit_profile)
    LinearLayout ll_edit_profile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user;
    }

    /**
     * Returns null, so no TitleBar is given to the base fragment for this page.
     */
    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        tv_version.setText(AppUtils.getAppVersionName());
    }

    @Override
    protected void firstLoadPage() {
        // When no user info is stored, the method returns before showUserInfo, so the user rows
        // keep the visibility they have in the layout.
        JSONObject userInfo = UserUtils.getUserInfo();
        if (userInfo == null) return;
        showUserInfo(true);
        String userImg = userInfo.getString("userimg");
        String name = userInfo.getString("name");
        // A text avatar is used only when the image URL is blank and a name exists. For name "Li
        // Wei" the text avatar shows "L", and the image view is set to GONE so it takes no space.
        // In every other case, including a blank image with a blank name, the image loader gets
        // userImg as it is.
        if (StrUtil.isBlank(userImg) && StrUtil.isNotBlank(name)) {
            tv_text_avatar.setText(name.substring(0, 1));
            riv_avatar.setVisibility(View.GONE);
            tv_text_avatar.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.get().loadImage(riv_avatar, userImg);
        }
        tv_nickname.setText(name);
        tv_phone.setText(userInfo.getString("mobile"));
    }

    /**
     * When visible is false the rows use INVISIBLE, not GONE, so they are hidden but keep their
     * place in the layout.
     */
    private void showUserInfo(boolean visible) {
        ll_phone.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        ll_edit_profile.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        rl_logout.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        rl_source.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        rl_ships.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
        rl_rm_account.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
    }
    /**
     * 进入编辑页面
     */
    @OnClick(R.id.ll_edit_profile)
    public void editProfile() {
        // Every activity launch here adds FLAG_ACTIVITY_NEW_TASK and goes through ActivityUtils
        // instead of the fragment's own startActivity.
        ActivityUtils.startActivity(new Intent(getContext(), EditUserProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @OnClick(R.id.rl_source)
    public void sourceClick(View view) {
        Intent intent = new Intent(getContext(), SourceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Adds the extra openFragment=user_source to the intent, for SourceActivity to read.
        intent.putExtra("openFragment","user_source");
        ActivityUtils.startActivity(intent);
    }

    @OnClick(R.id.rl_ships)
    public void shipsClick(View view) {
        ActivityUtils.startActivity(new Intent(getContext(), UserShipsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @OnClick(R.id.rl_rm_account)
    public void rmAccountClick(View view) {
        ActivityUtils.startActivity(new Intent(getContext(), RmAccountActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @OnClick({R.id.riv_avatar, R.id.tv_nickname, R.id.tv_text_avatar})
    public void loginClick(View view) {
        // Only a tap with no token does anything. It calls handleLogoutSuccess, the same call the
        // logout dialog makes, so a logged-in user tapping the avatar or name triggers nothing.
        if (TokenUtils.hasToken()) return;
        TokenUtils.handleLogoutSuccess();
    }

    @OnClick(R.id.rl_about)
    public void toAboutClick(View view) {
        openNewPage(AboutFragment.class);
    }

    @OnClick(R.id.rl_logout)
    public void logoutClick(View view) {
        // The confirm dialog asks whether to log out, with "Exit" and "Cancel" buttons. Only the
        // confirm button ends the session.
        DialogLoader.getInstance().showConfirmDialog(
                getContext(),
                "确定要退出吗？",
                "退出",
                (dialog, which) -> {
                    // Dismisses the dialog and finishes the hosting activity before calling
                    // handleLogoutSuccess. Cancel only dismisses the dialog.
                    dialog.dismiss();
                    getActivity().finish();
                    TokenUtils.handleLogoutSuccess();
                },
                "取消",
                (dialog, which) -> dialog.dismiss()
        );
    }

    private void showVip() {

    }
}
