/*
 * Shows one waybill's details and decides which actions the user may take on it. The fragment
 * reads an id and a column label ("vpCol") from its arguments, starts a detail request, and sets
 * buttons and rows according to the label. When the response arrives, the returned JSON is stored
 * in data, the sign button is enabled and labelled, and initView fills the text views and hides
 * rows based on "dataSource". Taps on sign, re-sign, change and action then use that stored data.
 * Signing either opens WaybillConfirmActivity or confirms the waybill directly, after which
 * successAction sets global refresh flags and returns to MainActivity.
 */
package com.valvanix.android.fragment.business;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.activity.WaybillChangeStateActivity;
import com.valvanix.android.activity.WaybillConfirmActivity;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.WaybillService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.GlobalData;
import com.valvanix.android.utils.L;
import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Map;
import java.util.Objects;

import me.samlss.broccoli.Broccoli;

/**
 * 运单信息详情界面
 */
@Page(name = "waybill_detail")
public class WaybillDetailFragment extends BaseFragment {

    /**
     * Detail payload from the last successful request; stays null until then, and most click
     * handlers and initView read it.
     */
    private JSONObject data;
    /**
     * Argument map taken from the bundle; goShipSysSign adds keys to this same map before passing
     * it on.
     */
    private Map params;
    private Broccoli broccoli;
    /**
     * Column label from the arguments, compared against the four fixed state labels in initBase
     * and successAction.
     */
    private String vpCol;
    /**
     * 待操作状态，传给状态变更页面
     */
    private Integer toBeState = null;
    /**
     * 当前运单是否可签约
     */
    private boolean canSign = false;

    @BindView(R.id.tv_wb_detail_start)
    TextView tv_wb_detail_start;
    @BindView(R.id.tv_wb_detail_end)
    TextView tv_wb_detail_end;
    @BindView(R.id.tv_wb_com)
    TextView tv_wb_com;
    @BindView(R.id.tv_wb_detail_goods)
    TextView tv_wb_detail_goods;
    @BindView(R.id.tv_wbd_remark)
    TextView tv_wbd_remark;
    @BindView(R.id.tv_wbd_checktype)
    TextView tv_wbd_checktype;
    @BindView(R.id.tv_wbd_loaddate)
    TextView tv_wbd_loaddate;
    @BindView(R.id.tv_wbd_loadton)
    TextView tv_wbd_loadton;
    @BindView(R.id.tv_wbd_unloaddate)
    TextView tv_wbd_unloaddate;
    @BindView(R.id.tv_wbd_unloadton)
    TextView tv_wbd_unloadton;
    @BindView(R.id.tv_wbd_transamount)
    TextView tv_wbd_transamount;
    @BindView(R.id.tv_wbd_shipName)
    TextView tv_wbd_shipName;
    @BindView(R.id.tv_wbd_deposit)
    TextView tv_wbd_deposit;
    @BindView(R.id.tv_wbd_paid)
    TextView tv_wbd_paid;
    @BindView(R.id.tv_wbd_waybillNumber)
    TextView tv_wbd_waybillNumber;
    @BindView(R.id.tv_plan_load_date)
    TextView tv_plan_load_date;
    @BindView(R.id.tv_plan_load_ton)
    TextView tv_plan_load_ton;
    @BindView(R.id.rl_unloaddate)
    RelativeLayout rl_unloaddate;
    @BindView(R.id.v_line_unloaddate)
    View v_line_unloaddate;
    @BindView(R.id.rl_unloadton)
    RelativeLayout rl_unloadton;
    @BindView(R.id.v_line_unloadton)
    View v_line_unloadton;
    @BindView(R.id.btn_action)
    Button btn_action;
    @BindView(R.id.btn_change)
    Button btn_change;
    @BindView(R.id.rl_paid)
    RelativeLayout rl_paid;
    @BindView(R.id.v_line_paid)
    View v_line_paid;
    @BindView(R.id.btn_sign)
    Button btn_sign;
    @BindView(R.id.rl_loaddate)
    RelativeLayout rl_loaddate;
    @BindView(R.id.v_line_loaddate)
    View v_line_loaddate;
    @BindView(R.id.rl_loadton)
    RelativeLayout rl_loadton;
    @BindView(R.id.v_line_loadton)
    View v_line_loadton;
    @BindView(R.id.rl_plan_load_date)
    RelativeLayout rl_plan_load_date;
    @BindView(R.id.v_line_plan_load_date)
    View v_line_plan_load_date;
    @BindView(R.id.rl_plan_load_ton)
    RelativeLayout rl_plan_load_ton;
    @BindView(R.id.v_line_plan_load_ton)
    View v_line_plan_load_ton;
    @BindView(R.id.v_line_wbd_checktype)
    View v_line_wbd_checktype;
    @BindView(R.id.rl_wbd_checktype)
    RelativeLayout rl_wbd_checktype;
    @BindView(R.id.btn_re_sign)
    Button btn_re_sign;

    /**
     * 数据来源，为1时走签约确认流程
     */
    private Integer dataSource = 1;

    /**
     * Placeholders are shown first so the text views appear to be loading until initView removes
     * them.
     */
    @Override
    protected void initViews() {
        initBroccoli();
        initBase();
    }

    private void initBroccoli(){
        // Reuses an existing Broccoli instance if one was already created, and registers the
        // placeholders on it again.
        if (broccoli == null) {
            broccoli = new Broccoli();
        }
        broccoli.addPlaceholders(
                tv_wb_com,
                tv_wb_detail_start,
                tv_wb_detail_end,
                tv_wb_detail_goods,
                tv_plan_load_date,
                tv_plan_load_ton,
                tv_wbd_loaddate,
                tv_wbd_loadton,
                tv_wbd_unloaddate,
                tv_wbd_unloadton,
                tv_wbd_shipName,
                tv_wbd_transamount,
                tv_wbd_deposit,
                tv_wbd_checktype,
                tv_wbd_paid,
                tv_wbd_remark);
        broccoli.show();
    }

    private void initBase(){
        // Expects a "params" map carrying "vpCol" and "id"; initData is started before the switch
        // below runs.
        Bundle bundle = getArguments();
        params = (Map) bundle.get("params");
        vpCol = (String) params.get("vpCol");
        String id = (String) params.get("id");
        initData(id);

        // Sets the button and row layout for each state. For example, "待运输" shows btn_action with
        // the deposit text, sets toBeState to 2 and shows the paid rows but not the unload rows.
        // Any other label matches no case, leaves toBeState null and changes no visibility.
        switch (vpCol){
            case "待确认":// 运单确认
                btn_sign.setVisibility(View.VISIBLE);
                btn_action.setVisibility(View.GONE);
                toBeState = null;
                initVisibility(View.GONE, View.GONE);
                break;
            case "待运输":// 运单装运
                btn_sign.setVisibility(View.GONE);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setText(R.string.waybill_action_deposit);
                //设置该运单待操作状态
                toBeState = 2;
                initVisibility(View.VISIBLE, View.GONE);
                break;
            case "运输中":// 运单收货
                btn_sign.setVisibility(View.GONE);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setText(R.string.waybill_action_final);
                toBeState = 3;
                initVisibility(View.VISIBLE, View.GONE);
                break;
            case "已完成":// 运单完成
                btn_sign.setVisibility(View.GONE);
                btn_action.setVisibility(View.VISIBLE);
                btn_action.setText(R.string.waybill_action_final);
                toBeState = null;
                initVisibility(View.VISIBLE, View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * Fetches the waybill by id; all UI that depends on the response happens in onSuccess.
     */
    private void initData(String id){
        ScbHttpProxy.proxy(WaybillService.class)
                .waybillById(id)
                .subscribeWith(new TipRequestSubscriber<ResultBody>() {

                    @Override
                    protected void onSuccess(ResultBody resultBody) {
                        // A null data payload returns early, which leaves the placeholders showing
                        // and canSign false.
                        data = resultBody.data();
                        if (data == null) {
                            return;
                        }
                        // May set dataSource to null when the key is absent, replacing the default
                        // of 1.
                        dataSource = data.getInteger("dataSource");
                        // Signing is allowed when the server says canSign is 1, or whenever the
                        // source is not 1. For example, dataSource 2 with canSign 0 gives true,
                        // while dataSource 1 with canSign 0 gives false. Nothing here resets
                        // canSign to false.
                        if (Objects.equals(1,data.getInteger("canSign")) || !Objects.equals(1, dataSource)) {
                            canSign = true;
                            Drawable btnBackground = getResources().getDrawable(R.drawable.bg_btn_primary_radius, null);
                            btn_sign.setBackground(btnBackground);
                        }
                        // A missing "dataSource" counts as not 1 here too.
                        btn_sign.setText(Objects.equals(1, dataSource) ? "签约" : "接单");
                        // initView runs only after data is set, since it dereferences data
                        // throughout.
                        initView();
                    }
                });
    }

    private void initView(){
        // btn_change is shown only for the "待运输" (2) and "运输中" (3) columns, and only when the
        // source is not 1. initView reads the toBeState value that exists when the response
        // arrives.
        if (toBeState != null && !Objects.equals(1, dataSource)) {
            btn_change.setVisibility(View.VISIBLE);
        }else {
            btn_change.setVisibility(View.GONE);
        }
        // For source 1, a contract in state 1 with no file URL shows the re-sign button; a missing
        // "contractState" counts as not 1.
        if (Objects.equals(1, dataSource) && Objects.equals(1, data.getInteger("contractState"))) {
            if (StrUtil.isBlank(data.getString("contractFileUrl"))) {
                btn_re_sign.setVisibility(View.VISIBLE);
            }
        }
        tv_wb_detail_start.setText(data.getString("loadPlace"));
        tv_wb_detail_end.setText(data.getString("unloadPlace"));
        tv_wb_com.setText(data.getString("customerName"));
        tv_wbd_waybillNumber.setText(data.getString("waybillNumber"));
        tv_wb_detail_goods.setText(data.getString("goodsName"));
        tv_plan_load_date.setText(data.getString("planLoadDateStr"));
        tv_plan_load_ton.setText(data.getString("planTransportWeight"));
        tv_wbd_loaddate.setText(data.getString("loadDateStr"));
        tv_wbd_loadton.setText(data.getString("transportWeight"));
        tv_wbd_unloaddate.setText(data.getString("unloadDateStr"));
        tv_wbd_unloadton.setText(data.getString("unloadingWeight"));
        tv_wbd_shipName.setText(data.getString("shipName"));
        tv_wbd_transamount.setText(data.getString("transportAmount"));
        tv_wbd_deposit.setText(data.getString("deposit"));
        tv_wbd_checktype.setText(data.getString("checkTypeStr"));
        tv_wbd_paid.setText(data.getString("paid"));
        tv_wbd_remark.setText(data.getString("remark"));

        // Source 1 hides the planned-load rows and shows the check-type row. Other sources hide
        // the actual load date and ton rows while the waybill is "待确认" or "待运输", when those values
        // have not been set yet.
        if (Objects.equals(1, dataSource)) {
            // 隐藏计划装货项，显示核算方式项
            rl_plan_load_date.setVisibility(View.GONE);
            rl_plan_load_ton.setVisibility(View.GONE);
            v_line_plan_load_date.setVisibility(View.GONE);
            v_line_plan_load_ton.setVisibility(View.GONE);
            v_line_wbd_checktype.setVisibility(View.VISIBLE);
            rl_wbd_checktype.setVisibility(View.VISIBLE);
        }else if("待确认".equals(params.get("vpCol")) || "待运输".equals(params.get("vpCol"))){
            rl_loaddate.setVisibility(View.GONE);
            rl_loadton.setVisibility(View.GONE);
            v_line_loaddate.setVisibility(View.GONE);
            v_line_loadton.setVisibility(View.GONE);
        }
        // Removes the loading placeholders only after every text view has been filled.
        broccoli.removeAllPlaceholders();
    }

    /**
     * 控制已付项和卸货项的显示隐藏
     * @param paidVisibility 已付项的visibility
     * @param unloadVisibility 卸货日期和卸货吨数项的visibility
     */
    private void initVisibility(int paidVisibility, int unloadVisibility){
        // Each row is toggled together with its divider line, so hidden rows leave no stray
        // separators.
        v_line_paid.setVisibility(paidVisibility);
        rl_paid.setVisibility(paidVisibility);
        v_line_unloadton.setVisibility(unloadVisibility);
        rl_unloadton.setVisibility(unloadVisibility);
        v_line_unloaddate.setVisibility(unloadVisibility);
        rl_unloaddate.setVisibility(unloadVisibility);
    }

    @OnClick(R.id.btn_sign)
    public void signClick(){
        // canSign stays false until the detail request succeeds, so a tap before the load
        // finishes only shows a warning.
        if (!canSign) {
            XToastUtils.warning("当前运单不可签约");
            return;
        }
        // Source 1 goes through the contract signing screen; any other source, including a null
        // one, confirms the order directly through the service.
        if (Objects.equals(1, dataSource)) {
            // 跳转签约确认页面
            goShipSysSign();
        }else {
            // 直接确认接单
            ScbHttpProxy.proxy(WaybillService.class)
                    .waybillConfirm((String)params.get("id"))
                    .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                        @Override
                        protected void onSuccess(ResultBody resultBody) {
                            // A request can complete and still report failure, in which case the
                            // server's message is shown and no flags change.
                            if (resultBody.isSuccess()) {
                                XToastUtils.success("签约完成");
                                successAction();
                            }else {
                                XToastUtils.error(resultBody.msg());
                            }
                        }
                    });
        }
    }

    private void goShipSysSign(){
        // Adds the waybill id, transState2 and the column label to the shared params map before
        // passing the whole map to WaybillConfirmActivity.
        params.put("waybillId", data.getString("waybillId"));
        params.put("transState2", data.getInteger("transState2"));
        params.put("vpCol", vpCol);
        ActivityUtils.startActivityWithBundle(WaybillConfirmActivity.class,"params",params);
    }

    @OnClick(R.id.btn_re_sign)
    public void reSignClick(){
        // Uses the same canSign gate as signClick, but only source 1 leads anywhere; for other
        // sources a permitted tap does nothing.
        if (!canSign) {
            XToastUtils.warning("当前运单不可签约");
            return;
        }
        if (Objects.equals(1, dataSource)) {
            // 跳转签约确认页面
            goShipSysSign();
        }
    }

    public void successAction(){
        try {
            // transState2 is unboxed in the comparisons below, so a missing value throws inside
            // the try. Flags already set stay set, the error is logged, and navigation still
            // happens.
            Integer transState = data.getInteger("transState2");
            switch (vpCol){
                case "待确认":// 运单确认
                    // Confirming always flags column 0, plus the column for the waybill's new
                    // state. For example, a transState2 of 2 sets flags 0 and 2.
                    GlobalData.setBusinessVp0(true);
                    if (1 == transState) {
                        GlobalData.setBusinessVp1(true);
                    }else if (2 == transState) {
                        GlobalData.setBusinessVp2(true);
                    }else if (3 == transState) {
                        GlobalData.setBusinessVp3(true);
                    }
                    break;
                case "待运输":// 运单装运
                    GlobalData.setBusinessVp1(true);
                    break;
                case "运输中":// 运单收货
                    GlobalData.setBusinessVp2(true);
                    break;
                case "已完成":// 运单完成
                    GlobalData.setBusinessVp3(true);
                    break;
                default:
            }
        }catch (Exception e){
            L.d(getClass().getSimpleName(), e.getMessage());
        }
        // Runs whether or not the flag updates succeeded, sending the user back to MainActivity
        // with the "business2" page.
        ActivityUtils.startActivityWithBundle(MainActivity.class, "page", "business2");
    }

    @OnClick(R.id.btn_action)
    public void actionClick(){
        // Only shows feedback; no request or navigation is made.
        XToastUtils.success(R.string.waybill_info_action_feedback);
    }

    @OnClick(R.id.btn_change)
    public void changeClick(){
        JSONObject object = new JSONObject();
        // Passes the record id and the pending state (2 or 3, from initBase) to the state change
        // screen; toBeState can be null here only when this button was never shown.
        object.put("id", data.getString("id"));
        object.put("toBeState", toBeState);
        ActivityUtils.startActivityWithBundle(WaybillChangeStateActivity.class, "params", object);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill_detail;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }
}
