/*
 * Binds one ship listing per row from each item's "publishShipBean" object: name, tonnage, publish
 * time, empty-ship port and date, remarks, publisher and avatar, plus a follow toggle and a
 * contact button. The follow state lives in the outer item's "hasFollow" flag. A follow or
 * unfollow request updates the tapped label, then rewrites that flag on every row from the same
 * publisher. Contact runs three steps in order: a callphone check on the listing id, a confirm
 * dialog, then a call record request whose success opens the dialer. Rows published by the
 * signed-in user get neither listener.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.ShipGoodsService;
import com.valvanix.android.core.http.service.UserAttentionService;
import com.valvanix.android.utils.TimeHelper;
import com.valvanix.android.utils.TokenUtils;
import com.valvanix.android.utils.UserUtils;
import com.valvanix.android.utils.XToastUtils;
import com.valvanix.android.widget.LoadingDialogLoader;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.ProgressLoadingSubscriber;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.imageview.ImageLoader;

/**
 * The row layout is fixed to adapter_ship_item, and each item is a raw JSON object whose ship data
 * sits one level down.
 */
public class ShipItemAdapter extends SmartRecyclerAdapter<JSONObject> {

    /**
     * Used for login tips, loading dialogs and the confirm dialog, and to start the dialer
     * activity.
     */
    Context context;

    public ShipItemAdapter(Context context) {
        super(R.layout.adapter_ship_item);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {

        JSONObject shipBean = model.getJSONObject("publishShipBean");
        // Items without the nested object return before any view is set.
        if (shipBean == null) {
            return;
        }
        holder.text(R.id.tv_shipname, shipBean.getString("shipname"));
        holder.text(R.id.tv_ton, shipBean.getString("shiptonn") + "吨");

        if (StrUtil.isBlank(shipBean.getString("createtime"))) {
            holder.visible(R.id.tv_publishtime, View.GONE);
        } else {
            // createtime is read as seconds and scaled by 1000 before formatting, so 5 becomes
            // 5000. The view is made visible again for recycled rows that hid it.
            holder.text(R.id.tv_publishtime, TimeHelper.format(shipBean.getLongValue("createtime") * 1000));
            holder.visible(R.id.tv_publishtime, View.VISIBLE);
        }

        holder.text(R.id.tv_kongchuangang, "空船港：" + shipBean.getString("starts"));

        String shipdate = shipBean.getString("shipdate");
        String date = null;
        if (StrUtil.isNotBlank(shipdate)) {
            // Without "floatdate" the date shows alone.
            String floatdate = shipBean.getString("floatdate");
            // Example: shipdate "X" with floatdate "3" gives "X ±3天".
            date = shipBean.getString("shipdate") + (StrUtil.isBlank(floatdate) ? "" : " ±" + floatdate + "天");
        }
        // A blank shipdate leaves date null here, and null becomes "--".
        date = StrUtil.blankToDefault(date, "--");
        holder.text(R.id.tv_kongchuanriqi, "空船日期：" + date);

        holder.text(R.id.tv_remark, "备注：" + shipBean.getString("remarks"));
        // Shown again for remarks, as a recycled row may have hidden it.
        if (StrUtil.isBlank(shipBean.getString("remarks"))) {
            holder.visible(R.id.tv_remark, View.GONE);
        } else {
            holder.visible(R.id.tv_remark, View.VISIBLE);
        }

        String publishedCountSuffix = "";
        if (shipBean.getInteger("number") != null) {
            // Only a present count adds a suffix; for example, 5 gives "发布了5条有效货盘". Otherwise the
            // publisher name stands alone.
            publishedCountSuffix = String.format("发布了%s条有效货盘", shipBean.getInteger("number"));
        }

        holder.text(R.id.tv_publishName, shipBean.getString("userName") + publishedCountSuffix);

        ImageView iv_avatar = holder.itemView.findViewById(R.id.iv_avatar);
        ImageLoader.get().loadImage(iv_avatar, shipBean.getString("userimg"));
        final TextView tv_jiaguanzhu = holder.itemView.findViewById(R.id.tv_jiaguanzhu);

        // Both this bind-time label and the click handler read "hasFollow" from the outer item,
        // not from publishShipBean.
        if (model.containsKey("hasFollow") && model.getBoolean("hasFollow")) {
            tv_jiaguanzhu.setText("√ 已关注");
            tv_jiaguanzhu.setTextColor(Color.parseColor("#8C8C8C"));
        } else {
            tv_jiaguanzhu.setText("+ 关注");
            tv_jiaguanzhu.setTextColor(Color.parseColor("#2763DD"));
        }

        //点进自己不能关注
        if (StrUtil.equals(UserUtils.getUserId(), shipBean.getString("createuserid"))) {
            // Own listings get no follow or contact listener; a recycled view drops an earlier
            // row's.
            tv_jiaguanzhu.setOnClickListener(null);
            holder.click(R.id.btn_lianxi, null);
            return;
        }
        // The handler reads "hasFollow" at click time, not bind time. After a successful request
        // has rewritten the flag, the next tap sends the opposite request.
        tv_jiaguanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a token no request is sent; the login tip is shown instead.
                if (!TokenUtils.hasToken()) {
                    TokenUtils.showTipLogin(context);
                    return;
                }

                if (model.containsKey("hasFollow") && model.getBoolean("hasFollow")) {
                    // Already followed: unfollow the listing's creator, with a loading dialog
                    // while the request runs.
                    ScbHttpProxy.proxy(UserAttentionService.class)
                            .delUserAttention(shipBean.getString("createuserid"))
                            .subscribeWith(new ProgressLoadingSubscriber<ResultBody>(new LoadingDialogLoader(context)) {

                                @Override
                                protected void onSuccess(ResultBody t) {

                                    // The tapped label is set directly; the loop below then syncs
                                    // the model flag.
                                    tv_jiaguanzhu.setText("+ 关注");
                                    tv_jiaguanzhu.setTextColor(Color.parseColor("#2763DD"));

                                    // Every row whose publisher matches this creator is set to not
                                    // followed and passed to replace at its index. This keeps all
                                    // of that publisher's rows, this one included, in agreement.
                                    for (int i = 0; i < getListData().size(); i++) {
                                        JSONObject o = getListData().get(i);
                                        JSONObject m = o.getJSONObject("publishShipBean");

                                        if (m != null && StrUtil.equals(m.getString("createuserid"), shipBean.getString("createuserid"))) {
                                            o.put("hasFollow", false);
                                            ShipItemAdapter.this.replace(i, o);
                                        }
                                    }

                                }
                            });
                } else {
                    // Not followed: the same flow through addUserAttention, setting the flag to
                    // true on each matching row.
                    ScbHttpProxy.proxy(UserAttentionService.class)
                            .addUserAttention(shipBean.getString("createuserid"))
                            .subscribeWith(new ProgressLoadingSubscriber<ResultBody>(new LoadingDialogLoader(context)) {

                                @Override
                                protected void onSuccess(ResultBody t) {
                                    tv_jiaguanzhu.setText("√ 已关注");
                                    tv_jiaguanzhu.setTextColor(Color.parseColor("#8C8C8C"));

                                    for (int i = 0; i < getListData().size(); i++) {
                                        JSONObject o = getListData().get(i);
                                        JSONObject m = o.getJSONObject("publishShipBean");

                                        if (m != null && StrUtil.equals(m.getString("createuserid"), shipBean.getString("createuserid"))) {
                                            o.put("hasFollow", true);
                                            ShipItemAdapter.this.replace(i, o);
                                        }
                                    }
                                }
                            });
                }

            }
        });

        // The contact button needs a token, then asks the server about the listing id before any
        // dialog is shown.
        holder.click(R.id.btn_lianxi, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!TokenUtils.hasToken()) {
                    TokenUtils.showTipLogin(context);
                    return;
                }

                ScbHttpProxy.proxy(ShipGoodsService.class)
                        .callphone(shipBean.getString("id"))
                        .subscribeWith(new ProgressLoadingSubscriber<ResultBody>(new LoadingDialogLoader(context)) {

                            @Override
                            protected void onSuccess(ResultBody t) {
                                // A non-blank message in the reply is shown as a toast and ends
                                // the flow without offering the call.
                                if (StrUtil.isNotBlank(t.getString("message"))) {
                                    XToastUtils.info(t.getString("message"));
                                    return;
                                }
                                // The confirm dialog shows the listing's mobile number; "否" only
                                // dismisses it.
                                DialogLoader.getInstance().showConfirmDialog(
                                        context,
                                        "是否拨打电话给：" + shipBean.getString("mobile"),
                                        "是",
                                        (dialog, which) -> {
                                            // The call record carries the whole listing as a JSON
                                            // string, the mobile number and fixed route fields.
                                            JSONObject shipData = new JSONObject();
                                            shipData.put("jsonData", shipBean.toJSONString());
                                            shipData.put("mobile", shipBean.getString("mobile"));
                                            shipData.put("routeName", "app/findingship");
                                            shipData.put("routePath", "app/findingship");
                                            shipData.put("routeTitle", "找船服务");
                                            shipData.put("routeTypename", "找船服务");

                                            ScbHttpProxy.proxy(ShipGoodsService.class)
                                                    .addCallFrontRecord(shipData)
                                                    .subscribeWith(new ProgressLoadingSubscriber<ResultBody>(new LoadingDialogLoader(context)) {

                                                        @Override
                                                        protected void onSuccess(ResultBody t) {

                                                            // The dialog closes only after the record request
                                                            // finishes, either here or in onError below.
                                                            dialog.dismiss();

                                                            Intent intent = new Intent();
                                                            // ACTION_DIAL opens the dialer with the number
                                                            // filled in; it does not place the call.
                                                            intent.setAction(Intent.ACTION_DIAL);
                                                            intent.setData(Uri.parse("tel:" + shipBean.getString("mobile")));
                                                            context.startActivity(intent);
                                                        }

                                                        @Override
                                                        public void onError(ApiException e) {
                                                            super.onError(e);
                                                            // When the record request fails, the dialer is not
                                                            // opened; the dialog closes and the error message is
                                                            // shown.
                                                            dialog.dismiss();
                                                            XToastUtils.info(e.getMessage());
                                                        }
                                                    });

                                        },
                                        "否",
                                        (dialog, which) -> dialog.dismiss()
                                );

                            }


                            @Override
                            public void onError(ApiException e) {
                                super.onError(e);
                                // When the callphone request fails, the detail message is shown
                                // and no dialog appears.
                                XToastUtils.info(e.getDetailMessage());
                            }


                        });

            }
        });
    }
}
