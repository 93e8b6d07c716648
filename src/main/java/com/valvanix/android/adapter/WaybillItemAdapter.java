/*
 * Binds each waybill record to an adapter_waybill_item row, with the state string "vp_col"
 * choosing the layout. Tapping the row opens WaybillDetailActivity with a "params" bundle holding
 * the record id, the current user id and vp_col. The state switch decides which of three views
 * show: the action label, the money block and the notice line. It also sets toastShow, which later
 * controls whether the sign-state icon and text appear. After that the route, weight, goods,
 * amounts and an optional ship block are filled in. setConfirmListener stores a ConfirmListener,
 * and the binding code never invokes it.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;
import com.valvanix.android.activity.WaybillDetailActivity;
import com.valvanix.android.utils.UserUtils;
import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Objects;

/**
 * 货运管理，运单Adapter
 */
public class WaybillItemAdapter extends SmartRecyclerAdapter<JSONObject> {
    private Context context;
    private ConfirmListener mConfirmListener;

    public WaybillItemAdapter(Context context) {
        super(R.layout.adapter_waybill_item);
        this.context = context;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {
        TextView tvWaybillNo = holder.itemView.findViewById(R.id.tv_waybill_no);
        tvWaybillNo.setText(model.getString("waybillNumber"));
        // The listener captures this row's model, so the parameters are read when the tap happens.
        holder.click(R.id.ll_waybill_i, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject param = new JSONObject();
                param.put("id", model.getString("id"));
                param.put("uid", UserUtils.getUserId());
                param.put("vpCol", model.getString("vp_col"));
                // The detail screen receives everything under the single bundle key "params".
                ActivityUtils.startActivityWithBundle(WaybillDetailActivity.class, "params", param);
            }
        });

        TextView tvSourceAction = holder.itemView.findViewById(R.id.tv_source_action);
        LinearLayout llSourceToast = holder.itemView.findViewById(R.id.ll_source_toast);
        TextView tvSourceToast = holder.itemView.findViewById(R.id.tv_source_toast);
        LinearLayout llWaybillMoney = holder.itemView.findViewById(R.id.ll_waybill_money);
        View vWaybillItemLine = holder.itemView.findViewById(R.id.v_waybill_item_line);
        ImageView ivSignState = holder.itemView.findViewById(R.id.iv_sign_state);
        TextView tvSignState = holder.itemView.findViewById(R.id.tv_sign_state);

        String vpCol = model.getString("vp_col");
        boolean toastShow = true;

        // Any state other than the four listed returns at once. The sign state, route, amounts and
        // ship views are then left as the recycled view last had them.
        switch (vpCol) {
            // In the pending-confirmation state only the action label shows. toastShow becomes
            // false, so the sign state is hidden below.
            case "待确认":
                toastShow = false;
                llWaybillMoney.setVisibility(View.GONE);
                vWaybillItemLine.setVisibility(View.GONE);
                llSourceToast.setVisibility(View.GONE);
                // 1 means a signing action, anything else (or none) an order-taking action.
                String actionName = Objects.equals(1, model.getInteger("dataSource")) ? "签约" : "接单";
                tvSourceAction.setText(actionName);
                tvSourceAction.setVisibility(View.VISIBLE);
                break;
            // The awaiting-transport state shows the money block and the deposit notice text.
            case "待运输":
                llWaybillMoney.setVisibility(View.VISIBLE);
                vWaybillItemLine.setVisibility(View.VISIBLE);
                tvSourceAction.setVisibility(View.GONE);
                llSourceToast.setVisibility(View.VISIBLE);
                tvSourceToast.setText(R.string.waybill_action_deposit);
                break;
            // The in-transit and completed states share one layout and show the final-payment
            // notice.
            case "运输中":
            case "已完成":
                llWaybillMoney.setVisibility(View.VISIBLE);
                vWaybillItemLine.setVisibility(View.VISIBLE);
                tvSourceAction.setVisibility(View.GONE);
                llSourceToast.setVisibility(View.VISIBLE);
                tvSourceToast.setText(R.string.waybill_action_final);
                break;
            default:
                return;
        }

        int signStateVisibility;
        // The defaults are the "signed" icon and blue. Only the four-condition test below switches
        // to the waiting icon and dark grey.
        int signStateIcon = R.drawable.has_signed;
        String signStateColor = "#1477F9";

        if (toastShow) {
            signStateVisibility = View.VISIBLE;
            // All four conditions must hold to show the "signing" state: canSign 1, dataSource 1,
            // contractState 1 and no contract file yet. A missing value counts as not 1.
            if (Objects.equals(1, model.getInteger("canSign"))
                && Objects.equals(1, model.getInteger("dataSource"))
                && Objects.equals(1, model.getInteger("contractState"))
                && StrUtil.isBlank(model.getString("contractFileUrl"))) {
                signStateIcon = R.drawable.wait_signed;
                signStateColor = "#2c2c2c";
            }
        } else {
            signStateVisibility = View.GONE;
        }
        // The icon and colour are applied even when the views end up hidden, so a recycled row
        // never keeps the previous record's values.
        ivSignState.setImageResource(signStateIcon);
        tvSignState.setTextColor(Color.parseColor(signStateColor));
        // The label is derived from the chosen icon, so the two cannot disagree. For example,
        // canSign 1, dataSource 1, contractState 1 and an empty contractFileUrl give wait_signed,
        // #2c2c2c and "签署中". If a contractFileUrl is present, the row stays has_signed, blue and
        // "已签署".
        tvSignState.setText(signStateIcon == R.drawable.has_signed ? "已签署" : "签署中");

        ivSignState.setVisibility(signStateVisibility);
        tvSignState.setVisibility(signStateVisibility);

        // Tapping the notice line only shows a success toast; it starts no navigation or request.
        holder.click(R.id.ll_source_toast, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XToastUtils.success(R.string.waybill_info_action_feedback);
            }
        });

        TextView tvWaybillStart = holder.itemView.findViewById(R.id.tv_waybill_start);
        TextView tvWaybillEnd = holder.itemView.findViewById(R.id.tv_waybill_end);
        TextView tvWaybillTon = holder.itemView.findViewById(R.id.tv_waybill_ton);
        TextView tvWaybillGoods = holder.itemView.findViewById(R.id.tv_waybill_goods);
        TextView tvWaybillDate = holder.itemView.findViewById(R.id.tv_waybill_date);
        TextView tvWaybillAmount = holder.itemView.findViewById(R.id.tv_waybill_amount);
        TextView tvWaybillDeposit = holder.itemView.findViewById(R.id.tv_waybill_deposit);
        TextView tvWaybillPaid = holder.itemView.findViewById(R.id.tv_waybill_paid);

        tvWaybillStart.setText(model.getString("loadPlace"));
        tvWaybillEnd.setText(model.getString("unloadPlace"));
        // The weight key depends on "dataSource": 1 reads the actual transport weight, otherwise
        // (or with none) the planned one.
        String ton = model.getString(Objects.equals(1, model.getInteger("dataSource")) ? "transportWeight" : "planTransportWeight");
        // A missing weight shows as "--吨". A value of "35" shows as "35吨".
        tvWaybillTon.setText((ton == null ? "--" : ton) + "吨");
        tvWaybillGoods.setText(model.getString("goodsName"));
        tvWaybillDate.setText(model.getString("loadDateStr"));
        tvWaybillAmount.setText(model.getString("transportAmount"));
        tvWaybillDeposit.setText(model.getString("deposit"));
        tvWaybillPaid.setText(model.getString("paid"));

        String shipName = model.getString("shipName");
        // Rows are recycled, so the ship block and position are hidden again when this one has none.
        if (StrUtil.isNotBlank(shipName)) {
            holder.text(R.id.tv_wb_shipName, shipName);
            String curPosition = model.getString("shipCurPosition");
            holder.text(R.id.tv_wb_shipPosition, curPosition);
            // The position line is hidden on its own when it is blank, even while the ship name is
            // shown.
            holder.visible(R.id.tv_wb_shipPosition, StrUtil.isNotBlank(curPosition) ? View.VISIBLE : View.GONE);
            holder.visible(R.id.v_waybill_item_line_0, View.VISIBLE);
            holder.visible(R.id.ll_wb_ship, View.VISIBLE);
        } else {
            holder.visible(R.id.v_waybill_item_line_0, View.GONE);
            holder.visible(R.id.ll_wb_ship, View.GONE);
        }

    }

    /**
     * A callback that takes a record and a page class. setConfirmListener is the only way to
     * supply it.
     */
    public interface ConfirmListener {
        /**
         * 去指定的页面请求详情
         *
         * @param data JSONObject
         * @param page page
         */
        void goFragment(JSONObject data, Class page);
    }

}
