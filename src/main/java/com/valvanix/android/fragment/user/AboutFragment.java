package com.valvanix.android.fragment.user;

import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;

import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.utils.Utils;
import com.valvanix.android.utils.sdkinit.XUpdateInit;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;
import com.xuexiang.xutil.app.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Page(name = "about")
public class AboutFragment extends BaseFragment {

    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.tv_copyright)
    TextView tv_copyright;
    @BindView(R.id.lv_list)
    XUIGroupListView lv_list;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setTitle("关于");
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setBackgroundColor(Color.WHITE);
        titleBar.setTitleColor(Color.parseColor("#262626"));
        // Paints the status bar white to match the white title bar set just above.
        StatusBarUtils.initStatusBarStyle(this.getActivity(), false, Color.WHITE);

        return titleBar;
    }

    @Override
    protected void initViews() {
        tv_version.setText(String.format("版本号：%s", AppUtils.getAppVersionName()));
        // Rows appear in the order they are added (update, agreement, privacy), and each lambda is
        // the tap action of the row it follows.
        XUIGroupListView.Section section = XUIGroupListView.newSection(getContext())
                .addItemView(lv_list.createItemView(getResources().getString(R.string.about_item_update)), view -> {
                    XUpdateInit.manualCheckUpdate(getContext(), true);
                })
                .addItemView(lv_list.createItemView(getResources().getString(R.string.about_item_agreement)), view -> {
                    Utils.goWeb(getContext(), "https://app.example/res/UserAgreement.html");
                })
                .addItemView(lv_list.createItemView(getResources().getString(R.string.about_item_privacy)), view -> {
                    Utils.goWeb(getContext(), "https://app.example/res/UserPrivacy.html");
                });
        section.addTo(lv_list);
        // The yyyy pattern gives the four-digit year from the device clock at each initViews call,
        // and String.format puts it into the first slot of the about_copyright text.
        String year = new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date());
        tv_copyright.setText(String.format(getResources().getString(R.string.about_copyright), year));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }
}
