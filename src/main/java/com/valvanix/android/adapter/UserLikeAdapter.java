/*
 * Shows a list of JSON items, each bound as its "name" string in the single text view of the
 * adapter_user_interest layout.
 */
package com.valvanix.android.adapter;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.adapter.SmartRecyclerAdapter;
import com.scwang.smartrefresh.layout.adapter.SmartViewHolder;
import com.valvanix.android.R;

public class UserLikeAdapter extends SmartRecyclerAdapter<JSONObject> {

    public UserLikeAdapter() {
        super(R.layout.adapter_user_interest);
    }

    @Override
    protected void onBindViewHolder(SmartViewHolder holder, JSONObject model, int position) {
        holder.text(R.id.tv_value,model.getString("name"));
    }
}
