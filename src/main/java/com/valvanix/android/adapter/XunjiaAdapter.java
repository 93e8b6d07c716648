/*
 * Binds each company record to an adapter_xunjia row. The logo comes from the "spare5" URL through
 * the XUI ImageLoader, and the name is shown next to it. A description line joins the address,
 * headcount and enterprise type with " | ". The intro comes from "spare1". Either a port and
 * project summary is shown, or the ll_none placeholder when that data is incomplete. The record is
 * stored as the item view's tag so it can be read back from the view.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;
import com.xuexiang.xui.widget.imageview.ImageLoader;

import java.util.StringJoiner;

/**
 * 询价页
 */
public class XunjiaAdapter extends SmartRecyclerAdapter<JSONObject> {
    private Context context;

    public XunjiaAdapter(Context context) {
        super(R.layout.adapter_xunjia);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {
        ImageView ivIcon = holder.itemView.findViewById(R.id.iv_icon);
        ImageLoader.get().loadImage(ivIcon, model.getString("spare5"));
        holder.text(R.id.tv_name, model.getString("companyName"));
        // Only the present parts are joined. For example, address "A", peopleCount 50 and no type
        // give "A | 50余人". If all three are absent, the result is "" and the view is hidden.
        StringJoiner sj = new StringJoiner(" | ");
        if (StrUtil.isNotBlank(model.getString("address"))) {
            sj.add(model.getString("address"));
        }
        // getInteger is checked for null because getIntValue would turn a missing count into
        // "0余人".
        if (null != model.getInteger("peopleCount")) {
            sj.add(model.getIntValue("peopleCount") + "余人");
        }
        if (StrUtil.isNotBlank(model.getString("typeOfEnterprise"))) {
            sj.add(model.getString("typeOfEnterprise"));
        }
        // The description and intro are hidden when empty and shown again otherwise, as rows are
        // recycled.
        if (StrUtil.isBlank(sj.toString())) {
            holder.visible(R.id.tv_desc, View.GONE);
        } else {
            holder.visible(R.id.tv_desc, View.VISIBLE);
        }
        holder.text(R.id.tv_desc, sj.toString());
        if (StrUtil.isBlank(model.getString("spare1"))) {
            holder.visible(R.id.tv_intro, View.GONE);
        } else {
            holder.visible(R.id.tv_intro, View.VISIBLE);
        }
        holder.text(R.id.tv_intro, model.getString("spare1"));
        String loadingPort = model.getString("loadingPort");
        String unLoadingPort = model.getString("unLoadingPort");
        Integer total = model.getInteger("total");
        // All three values are needed for the summary. If any port is blank or total is missing,
        // the placeholder is shown instead.
        boolean missingSummary = StrUtil.isBlank(loadingPort) || StrUtil.isBlank(unLoadingPort) || null == total;
        holder.visible(R.id.ll_none, missingSummary ? View.VISIBLE : View.GONE);
        holder.visible(R.id.ll_content, missingSummary ? View.GONE : View.VISIBLE);
        // The summary texts are written only when shown. In the placeholder case the hidden views
        // keep whatever they held before.
        if (!missingSummary) {
            holder.text(R.id.tv_port, String.format("%s-%s", loadingPort, unLoadingPort));
            // For example, ports "A" and "B" with total 3 give "A-B" and "等3个项目正在询价中".
            holder.text(R.id.tv_numdesc, String.format("等%s个项目正在询价中", total));
        }
        holder.itemView.setTag(model);
    }
}
