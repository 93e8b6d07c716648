/*
 * Binds cargo listing rows from flat JSON objects: route, goods, tonnage range, loading and
 * deadline dates, company, offer state and a call button. Tapping a row opens SourceActivity's
 * detail fragment with the listing id and the isRecord and isTrack flags. The call button does not
 * dial by itself. It packs the trimmed phone number and the listing id into a JSON object for the
 * listener set with setMOnClickListener.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.content.Intent;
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

public class SourceItemAdapter extends SmartRecyclerAdapter<JSONObject> {

    private Context context;
    /**
     * isRecord comes from the constructor. isTrack is never changed in this class, so detail
     * screens always receive true for it.
     */
    private boolean isRecord = true;
    private boolean isTrack = true;
    /**
     * Stays null until setMOnClickListener is called.
     */
    private OnClickListener mOnClickListener;

    public SourceItemAdapter(Context context, boolean isRecord) {
        super(R.layout.adapter_source_item);
        this.context = context;
        this.isRecord = isRecord;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {

        // 跳转货盘
        holder.click(R.id.ll_source_i, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail(model.getString("id"));
            }
        });

        TextView tvStart = holder.itemView.findViewById(R.id.tv_source_start);
        String start = model.getString("startProvince");
        start = StrUtil.blankToDefault(start, "");
        String startCity = model.getString("startCity");
        startCity = StrUtil.blankToDefault(startCity, "");
        String startPort = model.getString("loadingPort");
        startPort = StrUtil.blankToDefault(startPort, "");
        // Each route part defaults to an empty string, and the three parts are joined with spaces.
        // For example, a blank province with city "A" and port "B" gives " A B".
        tvStart.setText(String.join(" ", start, startCity, startPort));

        TextView tvEnd = holder.itemView.findViewById(R.id.tv_source_end);
        String end = model.getString("endProvince");
        end = StrUtil.blankToDefault(end, "");
        String endCity = model.getString("endCity");
        endCity = StrUtil.blankToDefault(endCity, "");
        String endPort = model.getString("unloadingPort");
        endPort = StrUtil.blankToDefault(endPort, "");
        tvEnd.setText(String.join(" ", end, endCity, endPort));

        TextView tvGoods = holder.itemView.findViewById(R.id.tv_source_goods);
        tvGoods.setText(model.getString("goodsCategories"));

        TextView tvTon = holder.itemView.findViewById(R.id.tv_source_ton);
        tvTon.setText(initTons(model));

        TextView tvStartDate = holder.itemView.findViewById(R.id.tv_source_loaddate);
        // Only a missing value becomes "不限"; an empty string is shown as is.
        tvStartDate.setText(model.getString("shouzaiTime") == null ? "不限" : model.getString("shouzaiTime"));

        TextView tvEndDate = holder.itemView.findViewById(R.id.tv_source_enddate);
        tvEndDate.setText(model.getString("deelLineTime") == null ? "不限" : model.getString("deelLineTime"));

        TextView tvCom = holder.itemView.findViewById(R.id.tv_source_com);
        tvCom.setText(model.getString("companyName"));

        // A non-blank offerId marks the listing as already offered, so the offered label replaces
        // the go-offer label.
        boolean hasOffered = StrUtil.isNotBlank(model.getString("offerId"));

        TextView txtGoOffer = holder.itemView.findViewById(R.id.tv_source_go_offer);
        TextView txtHasOffer = holder.itemView.findViewById(R.id.tv_source_offered);
        if (hasOffered) {
            txtHasOffer.setVisibility(View.VISIBLE);
            txtGoOffer.setVisibility(View.GONE);
        } else {
            txtHasOffer.setVisibility(View.GONE);
            txtGoOffer.setVisibility(View.VISIBLE);
        }

        String tel = model.getString("companyContactTel");
        // The call listener is set only when a number exists; otherwise it is cleared, so a
        // recycled view does not call an earlier row's number.
        if (StrUtil.isNotBlank(tel)) {
            TextView callView = holder.itemView.findViewById(R.id.tv_source_call);
            String finalTel = tel.trim();
            callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap does nothing.
                    if (mOnClickListener == null) return;
                    JSONObject phoneInfo = new JSONObject();
                    phoneInfo.put("phone", finalTel);
                    phoneInfo.put("biddingId", model.getString("id"));
                    mOnClickListener.onCallClick(phoneInfo);
                }
            });
        } else {
            holder.itemView.findViewById(R.id.tv_source_call).setOnClickListener(null);
        }

    }

    private void toDetail(String sourceId) {
        // FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an activity.
        Intent intent = new Intent(context, SourceActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("openFragment", "source_detail");
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("isRecord", isRecord);
        intent.putExtra("isTrack", isTrack);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Pads to two digits: 7 gives "07", and 12 gives "12".
     */
    private String formatHourStr(int hour) {
        return (hour < 10 ? "0" : "") + hour;
    }

    private String initTons(JSONObject jsonObject) {
        // getInteger keeps a missing bound null, so a single bound shows alone.
        Integer minTons = jsonObject.getInteger("minTons");
        Integer maxTons = jsonObject.getInteger("maxTons");

        // Both bounds at 0 read as no limit, but a single 0 is still shown; for example, 0 and
        // null give "0吨".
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

        // Examples: 100 and 100 give "100吨", and 100 and 500 give "100吨 ~ 500吨". Order is not
        // checked, so 500 and 100 give "500吨 ~ 100吨".
        if (minTons.equals(maxTons)) {
            return minTons + "吨";
        }

        return minTons + "吨 ~ " + maxTons + "吨";
    }

    /**
     * Callback for the call button; its argument holds "phone" and "biddingId".
     */
    public interface OnClickListener {
        void onCallClick(JSONObject jsonObject);
    }

    public void setMOnClickListener(OnClickListener listener) {
        this.mOnClickListener = listener;
    }
}
