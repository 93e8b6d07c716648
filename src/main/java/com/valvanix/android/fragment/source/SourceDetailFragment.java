/*
 * Shows one source listing fetched from the bidding service and lets a logged-in user start an
 * offer on it. initViews reads the listing id and flags from the fragment arguments. It then
 * covers the main text views with Broccoli placeholders and calls initData. The success callback
 * of initData stores the response in data, along with the phone, late flag and disclaimer fields,
 * and then initView fills the views and removes the placeholders. offerClick reads that same
 * shared state to decide whether to open the disclaimer dialog and then the offer activity.
 * Accepting the dialog sets onResumeRefresh, so the next onResume reloads the listing.
 */
package com.valvanix.android.fragment.source;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.activity.BiddingOfferActivity;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.BiddingService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.UserUtils;
import com.valvanix.android.utils.Utils;
import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Objects;

import me.samlss.broccoli.Broccoli;

@Page(name = "source_detail")
public class SourceDetailFragment extends BaseFragment {

    @BindView(R.id.tv_sd_com)
    TextView tv_sd_com;
    @BindView(R.id.tv_sd_cooper)
    TextView tv_sd_cooper;
    @BindView(R.id.tv_sd_check)
    TextView tv_sd_check;
    @BindView(R.id.tv_sd_contact)
    TextView tv_sd_contact;
    @BindView(R.id.tv_sd_start)
    TextView tv_sd_start;
    @BindView(R.id.tv_sd_end)
    TextView tv_sd_end;
    @BindView(R.id.tv_sd_zsrq)
    TextView tv_sd_zsrq;
    @BindView(R.id.tv_sd_ton)
    TextView tv_sd_ton;
    @BindView(R.id.tv_sd_goods)
    TextView tv_sd_goods;
    @BindView(R.id.tv_sd_remark)
    TextView tv_sd_remark;
    @BindView(R.id.tv_sd_phone)
    TextView tv_sd_phone;
    @BindView(R.id.tv_startcity)
    TextView tv_startcity;
    @BindView(R.id.tv_endcity)
    TextView tv_endcity;
    @BindView(R.id.btn_action_offer)
    Button btn_action_offer;

    private Broccoli broccoli;

    private String sourceId;
    /**
     * Response payload. It stays null until the first successful load, and offerClick checks for
     * that before reading it.
     */
    private JSONObject data;
    private String phone;
    private boolean isTrack = false;
    private boolean isRecord;
    /**
     * True only when the response's isLate is exactly 1; a missing or different value leaves it
     * false.
     */
    private boolean isLate = false;
    private String disclaimer = null;
    private String disclaimerUrl = null;
    /**
     * Set when the offer flow is launched and consumed by onResume, so the listing reloads once on
     * return.
     */
    private boolean onResumeRefresh = false;

    @Override
    protected void initViews() {
        initBroccoli();
        Bundle arguments = getArguments();
        // The caller must pass sourceId and isRecord. isTrack may be omitted, in which case it
        // keeps its false default.
        sourceId = (String) arguments.get("sourceId");
        isRecord = (Boolean) arguments.get("isRecord");
        if (arguments.get("isTrack") != null) {
            isTrack = (Boolean) arguments.get("isTrack");
        }
        initData();
    }

    private void initBroccoli() {
        if (broccoli == null) {
            broccoli = new Broccoli();
        }
        // Only these eight views get placeholders; the city and count views keep their layout text
        // until initView runs. Calling this again from onResume re-adds placeholders to the same
        // Broccoli instance.
        broccoli.addPlaceholders(tv_sd_com, tv_sd_start, tv_sd_end, tv_sd_zsrq, tv_sd_goods, tv_sd_ton, tv_sd_phone, tv_sd_remark);
        broccoli.show();
    }

    private void initData() {
        ScbHttpProxy.proxy(BiddingService.class).biddingInfo(sourceId, isRecord, isTrack).subscribeWith(new TipRequestSubscriber<ResultBody>() {
            @Override
            protected void onSuccess(ResultBody body) {
                data = body.data();
                // An empty payload returns here, so initView never runs and the placeholders stay
                // shown.
                if (data.isEmpty()) {
                    return;
                }

                String phoneActual = data.getString("companyContactTel");
                // A blank number leaves phone at its previous value; otherwise the number is
                // stored trimmed.
                if (StrUtil.isNotBlank(phoneActual)) {
                    phone = phoneActual.trim();
                }

                isLate = Objects.equals(Integer.valueOf(1), data.getInteger("isLate"));
                disclaimer = data.getString("offerDisclaimerContent");
                disclaimerUrl = data.getString("offerDisclaimerUrl");
                initView();
            }
        });
    }


    private void initView() {
        // A blank province or city becomes an empty string, so a missing city shows the province
        // with a trailing space rather than the text null.
        tv_startcity.setText(String.join(" ", StrUtil.blankToDefault(data.getString("startProvince"), ""), StrUtil.blankToDefault(data.getString("startCity"), "")));
        tv_endcity.setText(String.join(" ", StrUtil.blankToDefault(data.getString("endProvince"), ""), StrUtil.blankToDefault(data.getString("endCity"), "")));
        tv_sd_com.setText(data.getString("companyName"));
        // Missing counts show as zero; for example, an absent cooperateTimes renders 合作0次.
        Integer cooperate = data.getInteger("cooperateTimes") == null ? 0 : data.getInteger("cooperateTimes");
        tv_sd_cooper.setText("合作" + cooperate + "次");
        Integer check = data.getInteger("checkTimes") == null ? 0 : data.getInteger("checkTimes");
        tv_sd_check.setText(check + "人查看");
        Integer contact = data.getInteger("contactTimes") != null ? data.getInteger("contactTimes") : 0;
        tv_sd_contact.setText(contact + "人已联系");
        tv_sd_start.setText(data.getString("loadingPort"));
        tv_sd_end.setText(data.getString("unloadingPort"));
        // A null loading time shows as 不限 (no limit).
        tv_sd_zsrq.setText(data.getString("shouzaiTime") == null ? "不限" : data.getString("shouzaiTime"));
        tv_sd_ton.setText(initTons(data));
        tv_sd_goods.setText(data.getString("goodsCategories"));
        tv_sd_phone.setText(phone);
        tv_sd_remark.setText(data.getString("remarksInformation"));

        // Only the button's look changes here; it stays clickable, and offerClick repeats both
        // checks to show a warning instead.
        if (isLate || StrUtil.isNotBlank(data.getString("offerId"))) {
            btn_action_offer.setBackground(getResources().getDrawable(R.drawable.bg_btn_primary_unavailable_radius, null));
        }


        broccoli.removeAllPlaceholders();
    }


    @OnClick({R.id.btn_action_offer})
    public void offerClick() {
        // Checks run in order: login, loaded data, expiry, then existing offer. Each one shows a
        // warning toast except the unloaded case, which returns silently.
        if (UserUtils.getUserInfo() == null) {
            XToastUtils.warning("请先登录");
            return;
        }
        // Nothing to offer on until the detail has loaded.
        if (data == null) {
            return;
        }
        if (isLate) {
            XToastUtils.warning("货源已过期");
            return;
        }

        if (StrUtil.isNotBlank(data.getString("offerId"))) {
            XToastUtils.warning("已经提交过接单");
            return;
        }

        // 弹窗接单
        Utils.showBiddingOfferDisclaimerDialog(getContext(), disclaimer, disclaimerUrl, (dialog, which) -> {
            // Runs when the user accepts the disclaimer dialog.
            dialog.dismiss();
            // 返回本页面时刷新数据
            onResumeRefresh = true;

            // NEW_TASK allows starting from the fragment's context. The listing id, a disclaimer
            // value of 1 and the raw tonnage limits travel as extras.
            Intent offerIntent = new Intent(getContext(), BiddingOfferActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            offerIntent.putExtra("biddingId", sourceId);
            offerIntent.putExtra("disclaimer", 1);
            // getInteger keeps a missing limit null, as the offer screen expects.
            offerIntent.putExtra("minTons", data.getInteger("minTons"));
            offerIntent.putExtra("maxTons", data.getInteger("maxTons"));
            ActivityUtils.startActivity(offerIntent);
        });
    }

    /**
     * Formats the tonnage range. Both limits zero or both missing give 不限, one missing gives the
     * other alone, equal values give one figure, and anything else gives a range. For example, min
     * 5 and max 10 give "5吨 ~ 10吨"; min null and max 20 give "20吨".
     */
    private String initTons(JSONObject data) {
        Integer minTons = data.getInteger("minTons");
        Integer maxTons = data.getInteger("maxTons");

        // Zero counts as no limit only when both limits are zero; min 0 with max null reaches the
        // maxTons null branch and gives "0吨".
        if (Objects.equals(0, minTons) && Objects.equals(0, maxTons)) {
            return "不限";
        }

        if (minTons == null && maxTons == null) {
            return "不限";
        }

        if (minTons == null) {
            return maxTons + "吨";
        }
        if (maxTons == null) {
            return minTons + "吨";
        }
        if (minTons.equals(maxTons)) {
            return minTons + "吨";
        }
        return minTons + "吨 ~ " + maxTons + "吨";
    }

    @Override
    protected TitleBar initTitle() {
        // No title bar is built for this page.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_source_detail;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so only the first resume after launching an offer
        // refetches.
        if (onResumeRefresh) {
            onResumeRefresh = false;
            initBroccoli();
            initData();
        }
    }
}
