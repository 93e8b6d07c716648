/*
 * Binds one ship record, held as a JSON object, to an adapter_user_ship_item row. The name and
 * code are shown as they come. The five tonnage and size values go through convertDoubleToString
 * before display. The certification badge is shown only when "idCard" is not blank.
 */
package com.valvanix.android.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;

import java.math.BigDecimal;

/**
 * 我的船舶
 */
public class UserShipItemAdapter extends SmartRecyclerAdapter<JSONObject> {

    private Context context;

    public UserShipItemAdapter(Context context) {
        super(R.layout.adapter_user_ship_item);
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {
        // 船舶名称
        TextView tvShipName = holder.itemView.findViewById(R.id.tv_ship_name);
        // 船舶认证
        ImageView ivShipRenzheng = holder.itemView.findViewById(R.id.iv_ship_renzheng);
        // 船舶编号
        TextView tvShipMmsi = holder.itemView.findViewById(R.id.tv_ship_mmsi);
        // 总吨
        TextView tvShipGrossTon = holder.itemView.findViewById(R.id.tv_ship_gross_ton);
        // 载重
        TextView tvShipDeadweightTon = holder.itemView.findViewById(R.id.tv_ship_deadweight_ton);
        // 长
        TextView tvShipLength = holder.itemView.findViewById(R.id.tv_ship_length);
        // 宽
        TextView tvShipWidth = holder.itemView.findViewById(R.id.tv_ship_width);
        // 高
        TextView tvShipDepth = holder.itemView.findViewById(R.id.tv_ship_depth);

        tvShipName.setText(model.getString("shipNum"));
        tvShipMmsi.setText(model.getString("shipUniqueCode"));
        tvShipGrossTon.setText(convertDoubleToString(model.getString("grossTonnage")));
        tvShipDeadweightTon.setText(convertDoubleToString(model.getString("deadweightTonnage")));
        tvShipLength.setText(convertDoubleToString(model.getString("length")));
        tvShipWidth.setText(convertDoubleToString(model.getString("width")));
        tvShipDepth.setText(convertDoubleToString(model.getString("depth")));

        // Rows are recycled, so both branches set the visibility; otherwise a badge could stay
        // visible from an earlier certified ship.
        ivShipRenzheng.setVisibility(StrUtil.isBlank(model.getString("idCard")) ? View.GONE : View.VISIBLE);

    }

    /**
     * 处理小数转换操作
     *
     * @param value 待转换的数值
     */
    private String convertDoubleToString(String value) {
        // A missing or blank value returns null, and setText(null) leaves the TextView empty
        // instead of showing stale text.
        if (StrUtil.isBlank(value)) return null;
        // stripTrailingZeros removes the padding, and toPlainString avoids the scientific form it
        // can produce. For example, "12.500" becomes "12.5" and "100.00" becomes "100" instead of
        // "1E+2". A non-numeric string makes the BigDecimal constructor throw
        // NumberFormatException, which is not caught here.
        return new BigDecimal(value).stripTrailingZeros().toPlainString();
    }
}
