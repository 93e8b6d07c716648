/*
 * Binds each inquiry record to an adapter_xunjia_detail row with these parts: a number, a status
 * text and colour, the ports, a tonnage and goods line, optional dates and an hour, minute and
 * second countdown. The status text comes from XunjiaStatusEnum.parseStatus. A non-NORMAL status
 * is grey. A NORMAL status past its deadline is grey and shows the EXPIRE text instead. Only a
 * NORMAL, on-time status is blue. The countdown block shows only when isLate is 0, and the record
 * is stored as the item view's tag.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;
import com.valvanix.android.core.enums.XunjiaStatusEnum;

import java.util.StringJoiner;

public class XunjiaDetailAdapter extends SmartRecyclerAdapter<JSONObject> {
    private Context context;

    public XunjiaDetailAdapter(Context context) {
        super(R.layout.adapter_xunjia_detail);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {
        holder.text(R.id.tv_no, "编号：" + model.getString("text4"));
        // getIntValue yields 0 for a missing status, so parseStatus receives 0 in that case.
        int status = model.getIntValue("status");
        // A missing isLate also reads as 0, so such a record counts as on time.
        boolean onTime = model.getIntValue("isLate") == 0;
        String desc = XunjiaStatusEnum.parseStatus(status);
        if (status != XunjiaStatusEnum.NORMAL.getStatus()) {
            holder.textColorId(R.id.tv_status, R.color.font_color_8C8C8C);
        } else if (!onTime) {
            holder.textColorId(R.id.tv_status, R.color.font_color_8C8C8C);
            // Lateness overrides the text only for NORMAL records. Other statuses keep their own
            // text even when late.
            desc = XunjiaStatusEnum.EXPIRE.getDesc();
        } else {
            holder.textColorId(R.id.tv_status, R.color.font_color_2763DD);
        }
        holder.text(R.id.tv_status, desc);
        holder.text(R.id.tv_start, model.getString("loadingPort"));
        holder.text(R.id.tv_end, model.getString("unloadingPort"));
        // Parts are joined with spaces. For example, minTons 100, maxTons 500 and goods "煤" give
        // "100 ~ 500吨 煤". Only minTons gives "100", and only maxTons gives "500吨".
        StringJoiner sj = new StringJoiner(" ");
        // containsKey is true for a key with a null value, and getIntValue then renders "0".
        if (model.containsKey("minTons")) {
            sj.add("" + model.getIntValue("minTons"));
        }
        if (model.containsKey("minTons") && model.containsKey("maxTons")) {
            sj.add("~");
        }
        if (model.containsKey("maxTons")) {
            sj.add(model.getIntValue("maxTons") + "吨");
        }
        if (model.containsKey("goodsCategories")) {
            sj.add(model.getString("goodsCategories"));
        }
        holder.text(R.id.tv_ton, sj.toString());
        // The dates are hidden when their key is absent and shown again otherwise, as rows are
        // recycled.
        if (!model.containsKey("shouzaiTime")) {
            holder.visible(R.id.tv_szrq, View.GONE);
        } else {
            holder.visible(R.id.tv_szrq, View.VISIBLE);
        }
        holder.text(R.id.tv_szrq, model.getString("shouzaiTime"));
        if (!model.containsKey("deelLineTime")) {
            holder.visible(R.id.tv_jzrq, View.GONE);
        } else {
            holder.visible(R.id.tv_jzrq, View.VISIBLE);
        }
        holder.text(R.id.tv_jzrq, model.getString("deelLineTime"));
        // The countdown is hidden for late records but is still filled in below.
        holder.visible(R.id.ll_time, onTime ? View.VISIBLE : View.GONE);
        Integer hour = model.getInteger("hour");
        Integer minute = model.getInteger("minute");
        Integer second = model.getInteger("second");
        // A missing part shows "0". Values are not zero-padded, so 5 shows as "5" rather than
        // "05".
        holder.text(R.id.tv_time_h, null == hour ? "0" : "" + hour);
        holder.text(R.id.tv_time_m, null == minute ? "0" : "" + minute);
        holder.text(R.id.tv_time_s, null == second ? "0" : second + "");
        holder.itemView.setTag(model);
    }
}
