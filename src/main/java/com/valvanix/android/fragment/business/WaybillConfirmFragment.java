/*
 * Walks a user through confirming and signing the contract for one waybill. initViews takes
 * waybillId from the "params" arguments, and initData fetches the signing info, parses the
 * contract bean and stores contractId and phone. initView then fills a first panel of payee
 * identity and bank details, and a second panel of goods, fees, ship and payee data plus any
 * constant lines. The info-confirm and back buttons switch between the two panels. Signing goes
 * through a verify-code dialog that sends an SMS code, runs a resend countdown and checks the
 * entered code against contractId. When the code is accepted, or when the server signed
 * automatically and the user taps back-to-list, successAction raises GlobalData flags and reopens
 * MainActivity on "business2".
 */
package com.valvanix.android.fragment.business;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.bean.ContractFeeBean;
import com.valvanix.android.core.domain.bean.ContractGoodsBean;
import com.valvanix.android.core.domain.bean.ContractTransBean;
import com.valvanix.android.core.domain.bean.WaybillContractBean;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.loader.MiniLoadingDialogLoader;
import com.valvanix.android.core.http.service.WaybillService;
import com.valvanix.android.core.http.subscriber.TipProgressLoadingSubscriber;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.GlobalData;
import com.valvanix.android.utils.L;
import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Map;
import java.util.Objects;

@Page(name = "waybill_confirm")
public class WaybillConfirmFragment extends BaseFragment {

    @BindView(R.id.btn_back_list)
    Button btn_back_list;

    @BindView(R.id.btn_sign)
    Button btn_sign;

    //合同找到 tv
    //-------------------STEP 1-------------------------

    //*******START ScrollView
    @BindView(R.id.sv_confirm_step1)
    ScrollView sv_confirm_step1;

    //***LinearLayout
    @BindView(R.id.tv_st1_name)
    TextView tv_st1_name;
    @BindView(R.id.tv_st1_idcard)
    TextView tv_st1_idcard;
    @BindView(R.id.tv_st1_bankname)
    TextView tv_st1_bankname;
    @BindView(R.id.tv_st1_bankcard)
    TextView tv_st1_bankcard;

    //*******END ScrollView


    //----------------------STEP 2---------------------

    //*******START RelativeLayout
    @BindView(R.id.rl_confirm_step2)
    RelativeLayout rl_confirm_step2;
    //*******End RelativeLayout

    //***LinearLayout
    @BindView(R.id.tv_st2_goods)
    TextView tv_st2_goods;
    @BindView(R.id.tv_st2_ton)
    TextView tv_st2_ton;
    @BindView(R.id.tv_st2_start)
    TextView tv_st2_start;
    @BindView(R.id.tv_st2_end)
    TextView tv_st2_end;
    @BindView(R.id.tv_st2_loaddate)
    TextView tv_st2_loaddate;
    @BindView(R.id.tv_st2_loaddays)
    TextView tv_st2_loaddays;
    @BindView(R.id.tv_st2_unitPrice)
    TextView tv_st2_unitPrice;
    @BindView(R.id.tv_st2_transAmount)
    TextView tv_st2_transAmount;
    @BindView(R.id.tv_st2_deposit)
    TextView tv_st2_deposit;
    @BindView(R.id.tv_st2_demurrageRate)
    TextView tv_st2_demurrageRate;
    @BindView(R.id.tv_st2_remarkOne)
    TextView tv_st2_remarkOne;
    @BindView(R.id.tv_st2_shipNum)
    TextView tv_st2_shipNum;
    @BindView(R.id.tv_st2_ship_grossTonnage)
    TextView tv_st2_ship_grossTonnage;
    @BindView(R.id.tv_st2_ship_ownerName)
    TextView tv_st2_ship_ownerName;
    @BindView(R.id.tv_st2_ship_idCard)
    TextView tv_st2_ship_idCard;
    @BindView(R.id.tv_st2_payeeName)
    TextView tv_st2_payeeName;
    @BindView(R.id.tv_st2_payeeMobileNo)
    TextView tv_st2_payeeMobileNo;
    @BindView(R.id.tv_st2_bankName)
    TextView tv_st2_bankName;
    @BindView(R.id.tv_st2_bankCardNo)
    TextView tv_st2_bankCardNo;
    @BindView(R.id.tv_st2_bankCity)
    TextView tv_st2_bankCity;
    @BindView(R.id.tv_st2_remarkTwo)
    TextView tv_st2_remarkTwo;
    @BindView(R.id.ll_st2_constants)
    LinearLayout ll_st2_constants;
    @BindView(R.id.tv_st2_waybill_no)
    TextView tv_st2_waybill_no;

    /**
     * param, data, result, contractId and phone are written by initViews and initData, and read
     * later by the click handlers; the sign flow depends on initData having succeeded first.
     */
    private Map param;
    private String waybillId;
    private JSONObject data;
    private boolean autoSign;
    private WaybillContractBean result;
    private String contractId;
    private String phone;


    //验证码弹出框
    private Dialog verifyCodeDialog;
    private View verifyCodeDialogView;
    private TextView tvResendCode;
    private VerifyCodeEditText verifyCodeEditText;
    private LinearLayout llTipInfo;
    private TextView tvWarningInfo;
    private TextView tvPhone;


    //定时器Object
    private CountDownButtonHelper mCountDownHelper;

    @Override
    protected TitleBar initTitle() {
        // Height 0 collapses the title bar, so leaving step 2 goes through the layout's own
        // ll_back control.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setHeight(0);
        return titleBar;
    }

    @Override
    protected void initViews() {
        // params must hold "waybillId" here; successAction later reads "vpCol" and "transState2"
        // from the same map.
        param = (Map) getArguments().get("params");
        waybillId = (String) param.get("waybillId");

        initData(waybillId);

    }

    private void initData(String waybillId) {
        ScbHttpProxy.proxy(WaybillService.class).genSignInfo(waybillId).subscribeWith(new TipRequestSubscriber<ResultBody>() {
            @Override
            protected void onSuccess(ResultBody o) {

                // The reply is accepted only when data exists and its reCode equals "0"; otherwise
                // reInfo, or a generic error, is toasted and no views are filled.
                data = o.data();
                if (data == null) {
                    XToastUtils.error("系统异常");
                    return;
                }
                if (!Objects.equals("0", data.getString("reCode"))) {
                    XToastUtils.error(data.getString("reInfo"));
                    return;
                }
                // autoSign comes from the response object itself, while the contract comes from
                // data's "result" field, which holds a JSON string and is parsed a second time
                // into WaybillContractBean.
                autoSign = o.getBoolean("autoSign");
                result = JSONObject.parseObject(data.getString("result"), WaybillContractBean.class);
                //contractId
                contractId = result.getContractId();

                // The dialog shows the transport bean's mobile number, not the payee's mobile
                // number shown in step 2.
                phone = result.getContractTransBean().getMobileNo();


                initView();
            }
        });

    }

    private void initView() {
        // Runs only after a successful initData, so result and its three beans are populated.
        ContractFeeBean contractFeeBean = result.getContractFeeBean();
        ContractGoodsBean contractGoodsBean = result.getContractGoodsBean();
        ContractTransBean contractTransBean = result.getContractTransBean();

        //-------------STEP1--------------

        tv_st1_name.setText(contractTransBean.getPayeeName());
        tv_st1_idcard.setText(contractTransBean.getIdCard());
        tv_st1_bankname.setText(contractTransBean.getBankName());
        tv_st1_bankcard.setText(contractTransBean.getBankCardNo());
        // Only step 1 is made visible here; step 2 appears when the info-confirm button is
        // pressed.
        sv_confirm_step1.setVisibility(View.VISIBLE);


        //------------STEP2---------------

        tv_st2_waybill_no.setText(waybillId);

        tv_st2_goods.setText(contractGoodsBean.getGoodsName());
        tv_st2_ton.setText(contractGoodsBean.getTransportWeight());
        tv_st2_start.setText(contractGoodsBean.getStartFullAddress());
        tv_st2_end.setText(contractGoodsBean.getEndFullAddress());
        tv_st2_loaddate.setText(contractGoodsBean.getLoadingDate());
        tv_st2_loaddays.setText(contractGoodsBean.getUnloadingDays());
        tv_st2_unitPrice.setText(contractFeeBean.getUnitPrice());
        tv_st2_transAmount.setText(contractFeeBean.getTransportAmount());
        tv_st2_deposit.setText(contractFeeBean.getDeposit());
        tv_st2_demurrageRate.setText(contractFeeBean.getDemurrageRate());
        tv_st2_remarkOne.setText(result.getRemarkOne());
        tv_st2_shipNum.setText(contractTransBean.getShipNum());
        tv_st2_ship_grossTonnage.setText(contractTransBean.getGrossTonnage());
        tv_st2_ship_ownerName.setText(contractTransBean.getOwnerName());
        tv_st2_ship_idCard.setText(contractTransBean.getIdCard());
        tv_st2_payeeName.setText(contractTransBean.getPayeeName());
        tv_st2_payeeMobileNo.setText(contractTransBean.getPayeeMobileNo());
        tv_st2_bankName.setText(contractTransBean.getBankName());
        tv_st2_bankCardNo.setText(contractTransBean.getBankCardNo());
        tv_st2_bankCity.setText(contractTransBean.getBankCity());
        tv_st2_remarkTwo.setText(result.getRemarkTwo());


        //模板增加
        if (result.getConstantList() != null) {
            result.getConstantList().forEach((constant) -> {
                TextView textView = new TextView(getContext());
                textView.setText(constant);

                ll_st2_constants.addView(textView);
            });

        }
        // When the server already signed, only the back-to-list button shows and no code dialog
        // can be opened; otherwise only the sign button shows.
        if (autoSign) {
            XToastUtils.success("已自动签约");
            btn_back_list.setVisibility(View.VISIBLE);
            btn_sign.setVisibility(View.GONE);
        } else {
            btn_sign.setVisibility(View.VISIBLE);
            btn_back_list.setVisibility(View.GONE);

        }
    }


    @OnClick(R.id.btn_info_confirm)
    public void infoConfirmClick(View view) {

        // Swaps the panels; backClick does the reverse.
        sv_confirm_step1.setVisibility(View.GONE);
        rl_confirm_step2.setVisibility(View.VISIBLE);
    }

    public void successAction() {
        try {
            // A null vpCol makes the switch throw, and a null transState2 throws when it is
            // unboxed. Either way the catch only logs, and the MainActivity launch below still
            // runs.
            String vpCol = (String) param.get("vpCol");
            Integer transState2 = (Integer) param.get("transState2");
            switch (vpCol) {
                // A pending row raises flag 0 plus the flag for transState2 (1, 2 or 3); the other
                // labels raise one flag each, and an unknown label raises none.
                case "待确认":
                    GlobalData.setBusinessVp0(true);
                    if (1 == transState2) {
                        GlobalData.setBusinessVp1(true);
                    } else if (2 == transState2) {
                        GlobalData.setBusinessVp2(true);
                    } else if (3 == transState2) {
                        GlobalData.setBusinessVp3(true);
                    }
                    break;
                case "待运输":
                    GlobalData.setBusinessVp1(true);

                    break;

                case "运输中":
                    GlobalData.setBusinessVp2(true);
                    break;

                case "已完成":
                    GlobalData.setBusinessVp3(true);
                    break;
            }

        } catch (Exception e) {
            L.d(this.getClass().getSimpleName(), e.getMessage());
        }

        ActivityUtils.startActivityWithBundle(MainActivity.class, "page", "business2");

    }

    @OnClick(R.id.btn_back_list)
    public void backListClick() {
        successAction();
    }


    /**
     * On the first call the dialog is built and a code is sent; later calls only reshow it, with
     * no new code, so resending is left to the resend label.
     */
    @OnClick(R.id.btn_sign)
    public void signClick(View view) {


        //有数据
        if (verifyCodeDialog != null) {
            verifyCodeDialog.show();
            return;
        }
        //Dialog
        verifyCodeDialog = new Dialog(getContext());
        //VIEW
        verifyCodeDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_waybill_sign_verify_code, null);
        tvResendCode = verifyCodeDialogView.findViewById(R.id.tv_resend_code);
        verifyCodeEditText = verifyCodeDialogView.findViewById(R.id.vcet_waybill_verify_code);
        tvWarningInfo = verifyCodeDialogView.findViewById(R.id.tv_info);
        llTipInfo = verifyCodeDialogView.findViewById(R.id.ll_info2);
        tvPhone = verifyCodeDialogView.findViewById(R.id.tv_phone);

        //start event
        //定时器
        mCountDownHelper = new CountDownButtonHelper(tvResendCode, 10);
        mCountDownHelper.setOnCountDownListener(new CountDownButtonHelper.OnCountDownListener() {
            @Override
            public void onCountDown(int time) {
                tvResendCode.setText((time + 1) + " 秒后重新获取验证码");

                tvResendCode.setTextColor(Color.parseColor("#8C8C8C"));


            }

            @Override
            public void onFinished() {
                tvResendCode.setText("重新获取验证码");
                tvResendCode.setTextColor(Color.parseColor("#2763DD"));

            }
        });

        //发送验证码
        getCode();


        tvPhone.setText(phone);
        // Once every code box is filled, onComplete closes the keyboard and sends the full code
        // for checking.
        verifyCodeEditText.setOnInputListener(new VerifyCodeEditText.OnInputListener() {
            @Override
            public void onComplete(String content) {

                //收键盘
                switchKeyboardShow();
                //校验验证码
                verifyCode(content);

            }

            @Override
            public void onChange(String content) {
            }

            @Override
            public void onClear() {
            }
        });

        //点击事件重新获取验证码
        tvResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label holds this exact text only after onFinished has run, so taps during
                // the countdown do nothing; a resend also clears the boxes first.
                if ("重新获取验证码".equals(tvResendCode.getText().toString())) {
                    verifyCodeEditText.clearInputValue();
                    //发送验证码
                    getCode();

                }

            }
        });

        verifyCodeDialog.setContentView(verifyCodeDialogView);
        Window window = verifyCodeDialog.getWindow();


        window.setGravity(Gravity.CENTER);

        window.setBackgroundDrawableResource(R.drawable.home_bg_radius_12);
        // 设置宽度
        WindowManager.LayoutParams wl = window.getAttributes();


        // The width is 90% of the full screen width taken from system metrics: a 1080-pixel-wide
        // screen gives 972.
        double width = Resources.getSystem().getDisplayMetrics().widthPixels;
        //Screen width
        wl.width = (int) (width * 0.9);
        window.setAttributes(wl);
        //设置完成后显示
        verifyCodeDialog.show();


    }


    @OnClick(R.id.ll_back)
    public void backClick() {
        rl_confirm_step2.setVisibility(View.GONE);
        sv_confirm_step1.setVisibility(View.VISIBLE);
    }


    /**
     * 切换软键盘的显示与隐藏
     */

    private void switchKeyboardShow() {
        // toggleSoftInput flips the keyboard's current state rather than only hiding it;
        // HIDE_NOT_ALWAYS is passed as the hide flag.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    //发送短信验证码

    private void getCode() {


        // The request runs with a small loading dialog. On a "0" reCode it clears the dialog's
        // warning and starts the countdown; otherwise reInfo is both toasted and shown in the
        // dialog, and the countdown is not started.
        ScbHttpProxy.proxy(WaybillService.class).sendShortMessage(waybillId).subscribeWith(new TipProgressLoadingSubscriber<ResultBody>(new MiniLoadingDialogLoader(getContext())) {
            @Override
            protected void onSuccess(ResultBody o) {
                JSONObject data = o.data();

                if (data == null) {
                    XToastUtils.error("系统异常");
                    return;
                }
                if (Objects.equals("0", data.getString("reCode"))) {
                    tvWarningInfo.setText("");
                    XToastUtils.success("验证码已发送");
                    mCountDownHelper.start();
                } else {
                    XToastUtils.error(data.getString("reInfo"));
                    tvWarningInfo.setText(data.getString("reInfo"));
                }


            }
        });

    }


    private void verifyCode(String code) {

        // contractId comes from initData; the code is checked against that contract and this
        // waybill.
        ScbHttpProxy.proxy(WaybillService.class).verifyShortMessage(waybillId, code, contractId).subscribeWith(new TipProgressLoadingSubscriber<ResultBody>(new MiniLoadingDialogLoader(getContext())) {
            @Override
            protected void onSuccess(ResultBody o) {

                JSONObject data = o.data();
                if (data == null) {
                    XToastUtils.error("系统异常!");
                    return;
                }
                // On success the page navigates away without closing verifyCodeDialog; on failure the reason is
                // shown both inside the dialog and as a toast.
                if (Objects.equals("0", data.getString("reCode"))) {
                    tvWarningInfo.setText("");
                    XToastUtils.success("请等待签约完成");
                    successAction();
                } else {
                    tvWarningInfo.setText(data.getString("reInfo"));
                    XToastUtils.error(data.getString("reInfo"));
                }

            }
        });

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill_confirm;
    }

}
