/*
 * Binds one published cargo row from a raw JSONObject into adapter_goods_item: name, tonnage,
 * route, publish time, loading date and remarks. Rows with no time or remark hide those views, and
 * a missing loading date shows "--".
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.view.View;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;
import com.valvanix.android.utils.TimeHelper;

/**
 * 我发布的货盘
 */
public class GoodsItemAdapter extends SmartRecyclerAdapter<JSONObject> {

    public GoodsItemAdapter(Context context) {
        super(R.layout.adapter_goods_item);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {
        holder.text(R.id.tv_goodsname, model.getString("goodsname"));
        holder.text(R.id.tv_ton, model.getString("goodstonn") + "吨");
        holder.text(R.id.tv_port, model.getString("starts") + " → " + model.getString("ends"));
        // "createtime" is in seconds, as in the ship rows.
        boolean hasTime = StrUtil.isNotBlank(model.getString("createtime"));
        holder.visible(R.id.tv_publishtime, hasTime ? View.VISIBLE : View.GONE);
        if (hasTime) {
            // Multiplying by 1000 turns seconds into milliseconds, e.g. 1700000000 becomes
            // 1700000000000, before TimeHelper.format.
            holder.text(R.id.tv_publishtime, TimeHelper.format(model.getLongValue("createtime") * 1000));
        }
        String date = model.getString("goodsdate");
        // The tolerance is appended only when both parts are present, e.g. goodsdate D with
        // floatdate 3 gives "D ±3天"; a floatdate alone adds nothing.
        if (StrUtil.isNotBlank(date) && StrUtil.isNotBlank(model.getString("floatdate"))) {
            date += " ±" + model.getString("floatdate") + "天";
        }
        // blankToDefault shows "--" whenever goodsdate is null or blank, whatever floatdate holds.
        holder.text(R.id.tv_goodsdate, "装货日期：" + StrUtil.blankToDefault(date, "--"));
        String remarks = model.getString("remarks");
        holder.visible(R.id.tv_remark, StrUtil.isBlank(remarks) ? View.GONE : View.VISIBLE);
        // Text is set even when the view is hidden, so a recycled row never keeps an earlier
        // remark.
        holder.text(R.id.tv_remark, "备注：" + remarks);
    }
}
