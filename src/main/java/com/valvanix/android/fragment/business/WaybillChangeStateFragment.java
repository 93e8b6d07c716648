/*
 * Shows a form for moving one waybill to transport state 2 or 3 and sends the entered date,
 * tonnage and optional days to the server. initViews reads the waybill id and target state from
 * the "params" argument map and relabels the form to match. The date picker writes into tv_date
 * and into a shared Calendar. actionClick validates the fields, copies them into fields and calls
 * doAction. doAction posts them through WaybillService.changeTransState, and a successful reply
 * leads to successAction, which raises GlobalData flags and reopens MainActivity on the
 * "business2" page.
 */
package com.valvanix.android.fragment.business;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.valvanix.android.R;
import com.valvanix.android.activity.MainActivity;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.WaybillService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.GlobalData;
import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Calendar;
import java.util.Map;

@Page(name = "waybill_change_state")
public class WaybillChangeStateFragment extends BaseFragment {

    @BindView(R.id.tv_title_date)
    TextView tv_title_date;
    @BindView(R.id.tv_title_ton)
    TextView tv_title_ton;
    @BindView(R.id.tv_title_days)
    TextView tv_title_days;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.met_ton)
    MaterialEditText met_ton;
    @BindView(R.id.met_days)
    MaterialEditText met_days;


    /**
     * Set once in initViews; id and toBeState read from it are later sent to the server as they
     * are, and toBeState also picks the labels and the flags raised.
     */
    private Map param;
    private String id;
    private Integer toBeState;
    /**
     * ton, days and date are filled by actionClick just before doAction reads them, so they always
     * hold the last submitted values.
     */
    private Double ton;
    private Double days;
    private String date;


    //获取Calendar实例
    private Calendar calendar = Calendar.getInstance();


    @Override
    protected TitleBar initTitle() {
        // Immersive white bar with dark title text.
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        // Resource id 0 means no resource, so the bar shows no left icon.
        titleBar.setLeftImageResource(0);
        titleBar.setTitle("更新运输状态");
        return titleBar;
    }


    @Override
    protected void initViews() {
        //数据初始化
        param = (Map) getArguments().get("params");
        // params must hold a String "id" and an Integer "toBeState"; the comparisons below unbox
        // toBeState, so an absent value throws. Only 2 and 3 change the labels; any other state
        // keeps the layout's own text.
        id = (String) param.get("id");
        toBeState = (Integer) param.get("toBeState");
        if (2 == toBeState) {
            tv_title_date.setText("装载日期");
            tv_title_ton.setText("装载吨位");
            tv_title_days.setText("装载天数(选填)");
        } else if (3 == toBeState) {
            tv_title_date.setText("卸载日期");
            tv_title_ton.setText("卸载吨位");
            tv_title_days.setText("卸载天数(选填)");
        }


    }

    /**
     * The picker opens on the calendar's current value: today at first, then the last date chosen.
     * DatePicker months are zero-based, so the text adds one: month index 2 is shown as 3, with no
     * zero padding.
     */
    @OnClick(R.id.tv_date)
    public void dateClick() {



        // 显示日期选择器对话框
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), 4, (datePicker, year, month, day) -> {
            // 更新日期显示
            tv_date.setText(String.format("%d-%d-%d", year, month + 1, day));
            // 更新Calendar对象
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();


    }


    @OnClick(R.id.btn_action)
    public void actionClick() {
        // Checks run in order (date, then tonnage, then number format), and the first failure
        // shows a warning and returns before any request is made.
        if (StrUtil.isBlank(tv_date.getText())) {
            XToastUtils.warning("请选择日期");
            return;
        }
        if (StrUtil.isBlank(met_ton.getEditValue())) {
            XToastUtils.warning("请填写吨位");
            return;
        }
        // Text that is no number, such as a lone ".", is marked on its field and not sent.
        if (!met_ton.validate() || StrUtil.isNotBlank(met_days.getEditValue()) && !met_days.validate()) {
            return;
        }
        // Days is optional and sent as null when left blank.
        days = StrUtil.isNotBlank(met_days.getEditValue()) ? Double.valueOf(met_days.getEditValue()) : null;
        // The date is sent exactly as displayed, in the year-month-day form written by the picker.
        date = tv_date.getText().toString();
        ton = Double.valueOf(met_ton.getEditValue());
        doAction();
    }


    private void doAction() {
        // A delivered reply whose isSuccess() is false only shows the server's message, and the
        // user stays on the form to retry.
        ScbHttpProxy.proxy(WaybillService.class).changeTransState(id, toBeState, date, ton, days).subscribeWith(new TipRequestSubscriber<ResultBody>() {
            @Override
            protected void onSuccess(ResultBody o) {
                if (o.isSuccess()) {
                    XToastUtils.success("更新成功");
                    successAction();
                } else {
                    XToastUtils.error(o.msg());
                }


            }
        });

    }


    private void successAction() {
        // State 2 raises business flags 1 and 2, and state 3 raises flags 2 and 3; other states
        // raise none. The MainActivity launch follows in every case.
        if (2 == toBeState) {
            GlobalData.setBusinessVp1(true);
            GlobalData.setBusinessVp2(true);
        } else if (3 == toBeState) {
            GlobalData.setBusinessVp2(true);
            GlobalData.setBusinessVp3(true);
        }

        ActivityUtils.startActivityWithBundle(MainActivity.class, "page", "business2");

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill_change_state;
    }

}
