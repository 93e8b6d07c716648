/*
 * Binds a second row layout for cargo listings: ports only for the route, goods, tonnage, dates,
 * company, a late marker, an offered marker and an optional waybill number. A deleted waybill is
 * drawn gray with a strike-through, and a live one in dark text without it. Tapping a row opens
 * the same SourceActivity detail fragment as the first list, with both flags false.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;
import com.valvanix.android.activity.SourceActivity;
import com.xuexiang.xutil.app.ActivityUtils;

import java.util.Objects;

public class SourceItemV2Adapter extends SmartRecyclerAdapter<JSONObject> {

    private Context context;
    /**
     * Neither flag is changed in this class, so detail screens always receive false for both.
     */
    private boolean isRecord = false;
    private boolean isTrack = false;

    public SourceItemV2Adapter(Context context) {
        super(R.layout.adapter_source_item_v2);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {

        // 跳转货盘
        holder.click(R.id.ll_source_i2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(model.getString("id"));
            }
        });


        TextView tvStart = holder.itemView.findViewById(R.id.tv_source_start);
        // Ports are shown raw, without province or city parts and without blank defaults.
        tvStart.setText(model.getString("loadingPort"));

        TextView tvEnd = holder.itemView.findViewById(R.id.tv_source_end);
        tvEnd.setText(model.getString("unloadingPort"));

        TextView tvGoods = holder.itemView.findViewById(R.id.tv_source_goods);
        tvGoods.setText(model.getString("goodsCategories"));

        TextView tvTon = holder.itemView.findViewById(R.id.tv_source_ton);
        tvTon.setText(initTons(model));


        TextView tvStartDate = holder.itemView.findViewById(R.id.tv_source_loaddate);
        // A missing date reads "不限"; an empty string is shown as is.
        tvStartDate.setText(model.getString("shouzaiTime") == null ? "不限" : model.getString("shouzaiTime"));

        TextView tvEndDate = holder.itemView.findViewById(R.id.tv_source_enddate);
        tvEndDate.setText(model.getString("deelLineTime") == null ? "不限" : model.getString("deelLineTime"));

        TextView tvCom = holder.itemView.findViewById(R.id.tv_source_com);
        tvCom.setText(model.getString("companyName"));

        // Only an integer value of exactly 1 shows the late marker; null or any other number hides
        // it.
        boolean isLate = Objects.equals(1, model.getInteger("isLate"));
        TextView tv_user_source_islate = holder.itemView.findViewById(R.id.tv_user_source_islate);
        if (isLate) tv_user_source_islate.setVisibility(View.VISIBLE);
        else tv_user_source_islate.setVisibility(View.GONE);

        boolean hasOffered = StrUtil.isNotBlank(model.getString("offerId"));

        TextView txtHasOffer = holder.itemView.findViewById(R.id.tv_user_source_offer);
        // Unlike the first list, there is no go-offer label; only the offered marker toggles.
        txtHasOffer.setVisibility(hasOffered ? View.VISIBLE : View.GONE);


        TextView tv_source_waybill_number = holder.itemView.findViewById(R.id.tv_source_waybill_number);

        // A blank waybill number hides the view and leaves its color and paint flags untouched.
        if (StrUtil.isNotBlank(model.getString("waybillNumber"))) {
            tv_source_waybill_number.setText(model.getString("waybillNumber"));
            // A missing "waybillDelFlag" counts as not deleted.
            if (Objects.equals(1, model.getInteger("waybillDelFlag"))) {
                tv_source_waybill_number.setTextColor(Color.GRAY);
                // This sets the strike-through flag alone, replacing any other paint flags on the
                // view.
                tv_source_waybill_number.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // A recycled view loses the gray strike-through of a deleted waybill.
                tv_source_waybill_number.setTextColor(Color.parseColor("#262626"));
                // Clearing only the strike-through bit keeps any other paint flags the view has.
                tv_source_waybill_number.setPaintFlags(tv_source_waybill_number.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
            tv_source_waybill_number.setVisibility(View.VISIBLE);
        } else {
            tv_source_waybill_number.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the same extras as the first list's detail launch; NEW_TASK lets a non-activity
     * context start it.
     */
    private void toDetail(String sourceId) {
        Intent intent = new Intent(context, SourceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("openFragment", "source_detail");
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isTrack", isTrack);
        ActivityUtils.startActivity(intent);
    }

    private String initTons(JSONObject jsonObject) {
        // getInteger keeps a missing bound null, so a single bound shows alone and both missing
        // give "不限".
        Integer minTons = jsonObject.getInteger("minTons");
        Integer maxTons = jsonObject.getInteger("maxTons");

        // Example: 0 and 0 give "不限", while 0 and 200 give "0吨 ~ 200吨".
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
            // Equal bounds collapse to one value: 300 and 300 give "300吨".
            return minTons + "吨";
        }

        return minTons + "吨 ~ " + maxTons + "吨";
    }

}
