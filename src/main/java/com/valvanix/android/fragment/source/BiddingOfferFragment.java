/*
 * Collects a carrier's offer on a bidding cargo. It reads the bidding id, disclaimer flag and ton
 * limits from the arguments, loads the ships allowed to offer, and lets the user pick one and
 * enter a tonnage. Choosing a ship, either automatically when only one comes back or through the
 * picker, writes the ship fields into the shared form and pre-fills the tonnage from the ship's
 * deadweight, kept within the cargo limits. Submitting checks the form, completes it and sends it,
 * and a requesting flag blocks repeat submits until the call fails.
 */
package com.valvanix.android.fragment.source;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.domain.model.ShipPickerItem;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.BiddingService;
import com.valvanix.android.core.http.service.ShipService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@Page(name = "bidding_offer")
public class BiddingOfferFragment extends BaseFragment {

    @BindView(R.id.offer_ton)
    MaterialEditText offer_ton;

    @BindView(R.id.offer_ship_id)
    TextView offer_ship_id;

    private String biddingId;
    private Integer disclaimer;
    /**
     * The ton limits may be null, meaning that bound is not set; both setDefaultTon and the submit
     * check read them.
     */
    private Integer minTons;
    private Integer maxTons;
    /**
     * Replaced whole when the ship query succeeds. The picker index is looked up in this list, so
     * a picker opened before the query returns shows an empty list.
     */
    private List<ShipPickerItem> pickerItems = new ArrayList<>();

    /**
     * Request body built across calls: afterChoose sets shipId, shipName and deadWeightTon, and
     * submitClick adds transportTon, disclaimer and biddingId just before sending. The same object
     * is reused on a retry.
     */
    private JSONObject form = new JSONObject();
    /**
     * Set when a submit request starts and cleared only in the error callback, so after a success
     * every further tap is ignored.
     */
    private boolean requesting = false;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setTitle("货源接单申请");
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);
        return titleBar;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bidding_offer;
    }

    @Override
    protected void initViews() {
        // 拿参数
        Bundle bundle = getArguments();
        biddingId = (String)bundle.get("biddingId");
        disclaimer = (Integer)bundle.get("disclaimer");
        minTons = (Integer)bundle.get("minTons");
        maxTons = (Integer)bundle.get("maxTons");
        // 查询船只
        getShipPickerData();
    }

    /**
     * 获取可用船只数据
     */
    private void getShipPickerData() {
        ScbHttpProxy.proxy(ShipService.class)
                .queryBiddingOfferShip(biddingId)
                .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                    @Override
                    protected void onSuccess(ResultBody data) {
                        JSONObject dataObj = data.data();
                        pickerItems = dataObj.getJSONArray("records").toJavaList(ShipPickerItem.class);
                        // 若仅有一条船，则直接带出
                        if (1 == pickerItems.size()) {
                            ShipPickerItem selectItem = pickerItems.get(0);
                            afterChoose(selectItem);
                            setDefaultTon(selectItem.getDeadweightTonnage());
                        }
                    }
                });
    }

    @OnClick(R.id.offer_ship_id)
    public void shipPickerClick(TextView textView) {
        // The picker reports the chosen row index; selection then follows the same path as the
        // single-ship case.
        openShipPicker(selected -> {
            // With no ships (yet) the picker still reports row 0; nothing is chosen then.
            if (pickerItems.isEmpty()) {
                return;
            }
            ShipPickerItem selectItem = pickerItems.get(selected);
            afterChoose(selectItem);
            setDefaultTon(selectItem.getDeadweightTonnage());
        });
    }

    @OnClick(R.id.btn_submit)
    public void submitClick() {
        // 重复提交校验
        if (requesting) {
            return;
        }
        // 船只校验
        if (StrUtil.isBlank(form.getString("shipId"))) {
            XToastUtils.warning("请选择船舶");
            return;
        }
        // 运载量校验
        if (!offer_ton.validate()) {
            return;
        }
        // 货源最大承运吨位校验
        if (null != maxTons && 0 != maxTons && Double.parseDouble(offer_ton.getEditValue()) > maxTons.doubleValue()) {
            XToastUtils.warning("承运吨位超过货源最大承运吨位(" + maxTons + ")");
            return;
        }
        // 船只最大载重校验
        if (StrUtil.isNotBlank(form.getString("deadWeightTon"))
                && Double.parseDouble(offer_ton.getEditValue()) > Double.parseDouble(form.getString("deadWeightTon"))) {
            XToastUtils.warning("承运吨位超过船舶最大载重吨位(" + form.getString("deadWeightTon") + ")");
            return;
        }
        // 参数封装
        form.put("transportTon", offer_ton.getEditValue());
        form.put("disclaimer", disclaimer);
        form.put("biddingId", biddingId);

        // 禁用按钮，避免重复提交
        Button btnSubmit = findViewById(R.id.btn_submit);
        requesting = true;
        btnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_btn_primary_unavailable_radius, null));

        // 提交数据
        ScbHttpProxy.proxy(BiddingService.class)
                .addOffer(form)
                .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                    @Override
                    protected void onSuccess(ResultBody data) {
                        XToastUtils.success("提交成功");
                        // 延迟后退
                        new Handler().postDelayed(() -> {
                            popToBack();
                        }, 1000);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Failure is the only path that clears the flag and restores the normal
                        // background, so the user can correct the input and resubmit.
                        requesting = false;
                        // 只有失败时候才开启按钮
                        btnSubmit.setBackground(getResources().getDrawable(R.drawable.bg_btn_primary_radius, null));
                        super.onError(e);
                    }
                });
    }

    /**
     * Builds a new single-level picker over pickerItems on every open and passes only the
     * first-column index on.
     */
    private void openShipPicker(Consumer<Integer> consumer) {
        // 构建器
        OptionsPickerView pickerView = new OptionsPickerBuilder(getContext(), (v, options1, options2, options3) -> {
            consumer.accept(options1);
            return false;
        })
                .setTitleText("船舶选择")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(false)
                .build();
        // 设置数据
        pickerView.setPicker(pickerItems);
        // 打开
        pickerView.show();
    }

    /**
     * Fills the tonnage field from a ship's deadweight. With no bounds, or both bounds 0, the
     * deadweight is used as is. With one bound set, the deadweight is used when the bound is
     * larger, otherwise the bound. With min 100 and max 500, an 80-ton ship gives 80.0, a 300-ton
     * ship gives 300.0 and an 800-ton ship gives 500.
     */
    private void setDefaultTon(Double tonNumber) {
        // 默认为0
        if (null == tonNumber) {
            tonNumber = 0.0;
        }

        // 结果
        String result = "";
        // 都为空代表不限制吨位
        boolean emptyBothLimit = null == minTons && null == maxTons;
        if (emptyBothLimit) {
            result = shipTonStr(tonNumber);
        } else if (null == this.minTons) {
            result = maxTons > tonNumber ? shipTonStr(tonNumber) : String.valueOf(this.maxTons);
        } else if (null == maxTons) {
            result = minTons > tonNumber ? shipTonStr(tonNumber) : String.valueOf(this.minTons);
        }  else if (0 == minTons && 0 == maxTons) {
            result = shipTonStr(tonNumber);
        } else if (tonNumber < minTons) {
            result = shipTonStr(tonNumber);
        } else if (tonNumber > maxTons) {
            result = String.valueOf(this.maxTons);
        } else if (maxTons >= tonNumber && tonNumber >= minTons) {
            result = shipTonStr(tonNumber);
        }
        offer_ton.setText(result);
    }

    /**
     * Null or zero becomes an empty string so the field never shows 0.0; 1200.5 gives "1200.5".
     */
    private String shipTonStr(Double tonNumber) {
        return null == tonNumber || 0 == tonNumber ? "" : String.valueOf(tonNumber);
    }

    /**
     * A blank id resets shipId, shipName and deadWeightTon to null and restores the grey
     * placeholder, so the submit check asks for a ship again.
     */
    private void afterChoose(ShipPickerItem pickerItem) {
        if (StrUtil.isNotBlank(pickerItem.getId())) {
            offer_ship_id.setText(pickerItem.getShipNum());
            offer_ship_id.setTextColor(Color.parseColor("#262626"));
            // 赋值
            form.put("shipId", pickerItem.getId());
            form.put("shipName", pickerItem.getShipNum());
            form.put("deadWeightTon", pickerItem.getDeadweightTonnage());
        } else {
            offer_ship_id.setText("请选择");
            offer_ship_id.setTextColor(Color.GRAY);
            // 赋值
            form.put("shipId", null);
            form.put("shipName", null);
            form.put("deadWeightTon", null);
        }
    }

}
